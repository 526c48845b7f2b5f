package com.dalbelor.integracao.business;

import com.dalbelor.integracao.IntegracaoKayakoRedmine;
import com.dalbelor.integracao.entity.ConfiguracaoKayakoRedmine;
import com.dalbelor.kayako.utils.KayakoManager;
import com.taskadapter.redmineapi.RedmineManager;
import com.taskadapter.redmineapi.RedmineManagerFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.HttpClient;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * Monta a integração a partir da linha de configuração.
 */
@Stateless
public class ConfiguracaoKayakoRedmineBO {

	@PersistenceContext(unitName = "integracao")
	private EntityManager em;

	/**
	 * A integração com o Kayako e o Redmine da configuração, ou null enquanto não há configuração.
	 */
	public IntegracaoKayakoRedmine obterIntegracao() {
		List<ConfiguracaoKayakoRedmine> configuracoes = em.createQuery("select c from ConfiguracaoKayakoRedmine c", ConfiguracaoKayakoRedmine.class).getResultList();
		if (configuracoes.isEmpty()) {
			return null;
		}
		ConfiguracaoKayakoRedmine config = configuracoes.get(0);
		KayakoManager kayako = new KayakoManager(config.getUrlKayako(), config.getApiKeyKayako(), config.getSecretKeyKayako());
		RedmineManager redmine = RedmineManagerFactory.createWithApiKey(config.getUrlRedmine(), config.getApiKeyRedmine(), criarClienteHttp());
		return new IntegracaoKayakoRedmine(kayako, redmine, config.getProjetoRedmine(), config.getCampoTicketRedmine(), config.getCampoOrdemRedmine());
	}

	/**
	 * O Redmine responde 204 sem corpo a PUT e DELETE, e o cliente do Redmine não aceita resposta
	 * sem corpo: aqui ela recebe um corpo vazio. Sem reaproveitar conexões, nenhuma fica aberta
	 * quando a integração é descartada.
	 */
	private static HttpClient criarClienteHttp() {
		return HttpClientBuilder.create()
				.setConnectionReuseStrategy(NoConnectionReuseStrategy.INSTANCE)
				.addInterceptorLast((HttpResponseInterceptor) (resposta, contexto) -> {
					if (resposta.getEntity() == null) {
						resposta.setEntity(new StringEntity(""));
					}
				})
				.build();
	}
}
