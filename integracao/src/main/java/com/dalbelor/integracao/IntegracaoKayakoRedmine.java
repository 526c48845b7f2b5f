package com.dalbelor.integracao;

import com.dalbelor.kayako.bean.ListPosts;
import com.dalbelor.kayako.bean.Ticket;
import com.dalbelor.kayako.bean.TicketPriority;
import com.dalbelor.kayako.bean.TicketStatus;
import com.dalbelor.kayako.utils.KayakoManager;
import com.taskadapter.redmineapi.IssueManager;
import com.taskadapter.redmineapi.RedmineException;
import com.taskadapter.redmineapi.RedmineManager;
import com.taskadapter.redmineapi.bean.CustomField;
import com.taskadapter.redmineapi.bean.CustomFieldFactory;
import com.taskadapter.redmineapi.bean.Issue;
import com.taskadapter.redmineapi.bean.IssueFactory;
import com.taskadapter.redmineapi.internal.ResultsWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mantém os tickets do Kayako e as tarefas do Redmine que os acompanham em sincronia. A tarefa de
 * um ticket leva o número dele num campo personalizado; outro campo guarda a ordem da tarefa.
 */
public class IntegracaoKayakoRedmine {

	// o Redmine devolve no máximo 100 tarefas por página
	private static final int TAMANHO_PAGINA = 100;

	private KayakoManager kayako;
	private RedmineManager redmine;
	private String projeto;
	private int campoTicket;
	private int campoOrdem;

	public IntegracaoKayakoRedmine(KayakoManager kayako, RedmineManager redmine, String projeto, int campoTicket, int campoOrdem) {
		this.kayako = kayako;
		this.redmine = redmine;
		this.projeto = projeto;
		this.campoTicket = campoTicket;
		this.campoOrdem = campoOrdem;
	}

	/**
	 * Cria a tarefa do ticket no Redmine, ou atualiza o assunto e a descrição da que já existe, em
	 * qualquer situação. Falso quando o ticket não existe.
	 */
	public boolean updateRedmine(int ticketId) throws IOException, RedmineException {
		Ticket ticket = kayako.getTicketById(ticketId);
		if (ticket == null) {
			return false;
		}
		String assunto = "[" + ticket.getDisplayId() + "] " + ticket.getSubject();
		ListPosts posts = ticket.getListPosts();
		String descricao = posts == null || posts.getListPosts() == null ? "" : posts.getListPosts().get(0).getContents();

		IssueManager tarefas = redmine.getIssueManager();
		List<Issue> encontradas = obterTarefas("*", String.valueOf(ticketId));
		if (encontradas.isEmpty()) {
			Issue tarefa = IssueFactory.create(redmine.getProjectManager().getProjectByKey(projeto).getId(), assunto);
			tarefa.setDescription(descricao);
			tarefa.addCustomField(CustomFieldFactory.create(campoTicket, null, String.valueOf(ticketId)));
			tarefas.createIssue(tarefa);
		} else {
			Issue tarefa = encontradas.get(0);
			tarefa.setSubject(assunto);
			tarefa.setDescription(descricao);
			tarefas.update(tarefa);
		}
		return true;
	}

	/**
	 * Leva ao ticket a situação da tarefa: a do Kayako cujo título é o nome da situação no Redmine.
	 * Falso quando não há ticket, não há situação com esse título ou o ticket já está nela.
	 */
	public boolean updateKayako(int issueId) throws IOException, RedmineException {
		Issue tarefa = redmine.getIssueManager().getIssueById(issueId);
		String numeroTicket = obterNumeroTicket(tarefa);
		if (numeroTicket == null) {
			return false;
		}
		Ticket ticket = kayako.getTicketById(Integer.parseInt(numeroTicket));
		if (ticket == null) {
			return false;
		}
		for (TicketStatus situacao : kayako.getTicketStatuses()) {
			if (situacao.getTitle().equals(tarefa.getStatusName())) {
				if (situacao.getId() == ticket.getStatusId()) {
					return false;
				}
				ticket.setStatusId(situacao.getId());
				kayako.update(ticket);
				return true;
			}
		}
		return false;
	}

	/**
	 * Ordena as tarefas abertas do projeto pela ordem de exibição da prioridade do ticket, e depois
	 * pelo número da tarefa, e grava a posição 1, 2, 3... no campo de ordem das que mudaram. Ficam
	 * de fora as tarefas cujo ticket ou prioridade não existe mais.
	 */
	public void sortedIssues() throws IOException, RedmineException {
		Map<Integer, Integer> ordemPrioridade = new HashMap<>();
		for (TicketPriority prioridade : kayako.getTicketPriorities()) {
			ordemPrioridade.put(prioridade.getId(), Integer.valueOf(prioridade.getDisplayOrder()));
		}

		Map<Integer, Integer> ordemTarefa = new HashMap<>();
		List<Issue> ordenadas = new ArrayList<>();
		for (Issue tarefa : obterTarefas("open", "*")) {
			Ticket ticket = kayako.getTicketById(Integer.parseInt(obterNumeroTicket(tarefa)));
			if (ticket != null && ordemPrioridade.containsKey(ticket.getPriorityId())) {
				ordemTarefa.put(tarefa.getId(), ordemPrioridade.get(ticket.getPriorityId()));
				ordenadas.add(tarefa);
			}
		}
		ordenadas.sort(Comparator.comparing((Issue tarefa) -> ordemTarefa.get(tarefa.getId())).thenComparing(Issue::getId));

		int posicao = 0;
		for (Issue tarefa : ordenadas) {
			String ordem = String.valueOf(++posicao);
			CustomField campo = tarefa.getCustomFieldById(campoOrdem);
			if (!ordem.equals(campo.getValue())) {
				campo.setValue(ordem);
				redmine.getIssueManager().update(tarefa);
			}
		}
	}

	/**
	 * Todas as páginas de tarefas do projeto na situação dada cujo campo do ticket tem o valor
	 * dado ("*": qualquer um). O Redmine ignora o filtro de um campo que não conhece, por isso o
	 * valor é conferido aqui também.
	 */
	private List<Issue> obterTarefas(String situacao, String valorTicket) throws RedmineException {
		Map<String, String> filtro = new HashMap<>();
		filtro.put("project_id", projeto);
		filtro.put("status_id", situacao);
		filtro.put("cf_" + campoTicket, valorTicket);
		filtro.put("limit", String.valueOf(TAMANHO_PAGINA));

		List<Issue> encontradas = new ArrayList<>();
		int lidas = 0;
		ResultsWrapper<Issue> pagina;
		do {
			filtro.put("offset", String.valueOf(lidas));
			pagina = redmine.getIssueManager().getIssues(filtro);
			lidas += pagina.getResultsNumber();
			for (Issue tarefa : pagina.getResults()) {
				String numeroTicket = obterNumeroTicket(tarefa);
				if (numeroTicket != null && (valorTicket.equals("*") || valorTicket.equals(numeroTicket))) {
					encontradas.add(tarefa);
				}
			}
		} while (pagina.getResultsNumber() > 0 && lidas < pagina.getTotalFoundOnServer());
		return encontradas;
	}

	/**
	 * O número do ticket guardado na tarefa, ou null quando o campo não existe ou está vazio.
	 */
	private String obterNumeroTicket(Issue tarefa) {
		CustomField campo = tarefa.getCustomFieldById(campoTicket);
		return campo == null || campo.getValue() == null || campo.getValue().isEmpty() ? null : campo.getValue();
	}
}
