package com.dalbelor.integracao.entity;

import com.dalbelor.integracao.dd.SituacaoIntegracao;
import com.dalbelor.integracao.dd.TipoTarefa;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * Registro de uma tarefa a integrar: o número de um ticket do Kayako ou de uma tarefa do Redmine,
 * conforme o tipo.
 */
@Entity
@Table(name = "log_int_kayako_redmine")
public class LogIntKayakoRedmine implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	// texto: um número inválido só é notado ao integrar, e o registro fica com Erro
	private String numero;

	@Enumerated(EnumType.STRING)
	private TipoTarefa tipo;

	@Enumerated(EnumType.STRING)
	private SituacaoIntegracao situacao;

	@Lob
	private String mensagem;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public TipoTarefa getTipo() {
		return tipo;
	}

	public void setTipo(TipoTarefa tipo) {
		this.tipo = tipo;
	}

	public SituacaoIntegracao getSituacao() {
		return situacao;
	}

	public void setSituacao(SituacaoIntegracao situacao) {
		this.situacao = situacao;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
}
