package com.dalbelor.geral.job;

import com.dalbelor.integracao.IntegracaoKayakoRedmine;
import com.dalbelor.integracao.business.ConfiguracaoKayakoRedmineBO;
import com.dalbelor.integracao.business.LogIntKayakoRedmineBO;
import com.dalbelor.integracao.dd.SituacaoIntegracao;
import com.dalbelor.integracao.dd.TipoTarefa;
import com.dalbelor.integracao.entity.LogIntKayakoRedmine;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Schedule;
import javax.ejb.Singleton;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TimerService;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
* Obtem e atualiza registros de integração que ficaram com a situação pendente
*
*/

@Singleton
public class SchedulerBeanPendentes {

	@Resource
	TimerService timerService;

	@EJB
	private LogIntKayakoRedmineBO logBO;

	@EJB
	private ConfiguracaoKayakoRedmineBO configBO;

	private AtomicBoolean executando = new AtomicBoolean(false);
	private Logger logger = Logger.getLogger(SchedulerBeanPendentes.class.getName());

	public SchedulerBeanPendentes() {
	}

	@Timeout
	public void timeout(Timer timer) {}
	
	
	/**
	 * Runs every 10 seconds under a READ lock, so ticks can overlap; the flag skips a tick while a
	 * batch is still running.
	 */
	@Lock(LockType.READ)
	@Schedule(hour="*", minute="*", second="*/10", persistent = false)
	public void integrarLogsPendentes() {
		//evita execução se a tarefa já está em execução
		if(!executando.compareAndSet(false, true)) {
			logger.info("Tarefa j\u00e1 est\u00e1 em execu\u00e7\u00e3o!");
			return;
		}
		logger.info("Tarefa iniciada!");
		
		// The flag is reset in the finally, so a failure to load or save the records does not stop
		// later runs.
		try{
			List<LogIntKayakoRedmine> logs = logBO.obterLogIntegracaoPendenteParaIntegrar();
		
			for(LogIntKayakoRedmine log : logs){
				try{
					logger.info("Integrando tarefa n\u00famero " + log.getNumero() + " do " + log.getTipo() + " !" );
					// Obtained inside the try, so a failure here marks only this record as Erro.
					IntegracaoKayakoRedmine integracao = configBO.obterIntegracao();
					Boolean updated;
					// Redmine records update Kayako and all others update Redmine; a non-numeric
					// Numero makes parseInt throw and the record is saved as Erro.
					if(log.getTipo().equals(TipoTarefa.Redmine)){
					 updated = integracao.updateKayako(Integer.parseInt(log.getNumero().toString()));
					}else{
					 updated = integracao.updateRedmine(Integer.parseInt(log.getNumero().toString()));
					}
				
					//se atualizou a tarefa grava o status ok, senão remove o log
					if(updated){
						log.setSituacao(SituacaoIntegracao.OK);
						logBO.gravarLogIntegracao(log);
					}else{
						logBO.removerLogIntegracao(log);
					}				
				}catch(Exception e){
					log.setSituacao(SituacaoIntegracao.Erro);
					// Message followed by the full stack trace; a null message shows as "null".
					log.setMensagem(e.getMessage() + ExceptionUtils.getStackTrace(e));
					logBO.gravarLogIntegracao(log);
				}			
			}
		}finally{
			executando.set(false);
		}
		logger.info("Tarefa Finalizada!");
	}
	
	
}
