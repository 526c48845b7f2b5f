/*
 * Reads and writes integration records in the integracao persistence unit. Pending records are
 * listed oldest first by their generated id, and a record is saved or deleted by merging it first.
 */
package com.dalbelor.integracao.business;

import com.dalbelor.integracao.dd.SituacaoIntegracao;
import com.dalbelor.integracao.entity.LogIntKayakoRedmine;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Lê e grava os registros de integração.
 */
@Stateless
public class LogIntKayakoRedmineBO {

	@PersistenceContext(unitName = "integracao")
	private EntityManager em;

	/**
	 * Os registros pendentes, do mais antigo ao mais novo.
	 */
	public List<LogIntKayakoRedmine> obterLogIntegracaoPendenteParaIntegrar() {
		return em.createQuery("select l from LogIntKayakoRedmine l where l.situacao = :situacao order by l.id", LogIntKayakoRedmine.class)
				.setParameter("situacao", SituacaoIntegracao.Pendente)
				.getResultList();
	}

	public void gravarLogIntegracao(LogIntKayakoRedmine log) {
		em.merge(log);
	}

	public void removerLogIntegracao(LogIntKayakoRedmine log) {
		// Merging first lets a detached record be deleted, because remove only accepts an entity
		// that this context manages.
		em.remove(em.merge(log));
	}
}
