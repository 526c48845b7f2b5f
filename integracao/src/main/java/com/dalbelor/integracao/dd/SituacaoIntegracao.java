package com.dalbelor.integracao.dd;

/**
 * Situação de um registro de integração.
 */
public enum SituacaoIntegracao {
	Pendente,
	OK,
	Erro
}
