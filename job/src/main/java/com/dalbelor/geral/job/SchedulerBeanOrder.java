/*
 * Every five minutes the container calls the scheduled method, which gets an integration object
 * from the configuration bean and has it reorder tasks. An atomic flag makes overlapping calls
 * return at once.
 */
package com.dalbelor.geral.job;

import com.dalbelor.integracao.IntegracaoKayakoRedmine;
import com.dalbelor.integracao.business.ConfiguracaoKayakoRedmineBO;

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

/**
* Reajusta a ordem das tarefas no redmine
*/

@Singleton
public class SchedulerBeanOrder {

	@Resource
	TimerService timerService;


	@EJB
	private ConfiguracaoKayakoRedmineBO configBO;

	
	private AtomicBoolean executando = new AtomicBoolean(false);
	private Logger logger = Logger.getLogger(SchedulerBeanOrder.class.getName());
	
	public SchedulerBeanOrder() {
	}

	@Timeout
	public void timeout(Timer timer) {
		
		
	}
	
	/**
	 * A READ lock lets the container run calls at the same time, so the compare-and-set below is
	 * what keeps the work to one run at a time.
	 */
	@Lock(LockType.READ)
	@Schedule(hour="*", minute="*/5", persistent = false)
	public void atualizarOrdemTarefa(){
		
		//evita execução se a tarefa já está em execução
		if(!executando.compareAndSet(false, true)) {
			logger.info("Tarefa j\u00e1 est\u00e1 em execu\u00e7\u00e3o!");
			return;
		}
		logger.info("Tarefa iniciada!");
		
			
		// Exceptions are logged and swallowed so the flag reset after this block still runs and
		// later runs are not blocked.
		try{
			IntegracaoKayakoRedmine integracao = configBO.obterIntegracao();

			//reajusta a ordem das tarefas no redmine
			integracao.sortedIssues();
		}catch(Exception e){
			logger.warning("Erro ao efetuar ordem das tarefas!");
			e.printStackTrace();
		}
				
		executando.set(false);
		logger.info("Tarefa Finalizada!");
		
	}
	
	
}
