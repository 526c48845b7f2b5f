package com.dalbelor.integracao.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A única linha de configuração: onde estão o Kayako e o Redmine, com que chaves, e o projeto e os
 * campos personalizados do Redmine que a integração usa.
 */
@Entity
@Table(name = "configuracao_kayako_redmine")
public class ConfiguracaoKayakoRedmine implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private Integer id;

	@Column(name = "url_kayako")
	private String urlKayako;

	@Column(name = "api_key_kayako")
	private String apiKeyKayako;

	@Column(name = "secret_key_kayako")
	private String secretKeyKayako;

	@Column(name = "url_redmine")
	private String urlRedmine;

	@Column(name = "api_key_redmine")
	private String apiKeyRedmine;

	// identificador do projeto no Redmine
	@Column(name = "projeto_redmine")
	private String projetoRedmine;

	// campo personalizado das tarefas que guarda o número do ticket do Kayako
	@Column(name = "campo_ticket_redmine")
	private Integer campoTicketRedmine;

	// campo personalizado das tarefas que guarda a ordem
	@Column(name = "campo_ordem_redmine")
	private Integer campoOrdemRedmine;

	public String getUrlKayako() {
		return urlKayako;
	}

	public String getApiKeyKayako() {
		return apiKeyKayako;
	}

	public String getSecretKeyKayako() {
		return secretKeyKayako;
	}

	public String getUrlRedmine() {
		return urlRedmine;
	}

	public String getApiKeyRedmine() {
		return apiKeyRedmine;
	}

	public String getProjetoRedmine() {
		return projetoRedmine;
	}

	public Integer getCampoTicketRedmine() {
		return campoTicketRedmine;
	}

	public Integer getCampoOrdemRedmine() {
		return campoOrdemRedmine;
	}
}
