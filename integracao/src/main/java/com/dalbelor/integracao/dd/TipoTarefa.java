package com.dalbelor.integracao.dd;

/**
 * Sistema ao qual pertence o número de um registro de integração.
 */
public enum TipoTarefa {
	Kayako,
	Redmine
}
