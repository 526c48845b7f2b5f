/*
 * Runs the two scheduled beans by direct calls against an in-memory HSQLDB database, a Kayako
 * server started on a free port, and a live Redmine read from the file named by the
 * redmine.properties system property. Before each test the schema is loaded, both tables are
 * emptied and one configuration row pointing at both servers is written. Each test then inserts
 * pending records by JDBC, runs a bean, and reads the record's situacao and mensagem back by id. A
 * null situacao means the row was deleted.
 */
package com.dalbelor.geral.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalbelor.integracao.business.ConfiguracaoKayakoRedmineBO;
import com.dalbelor.integracao.business.LogIntKayakoRedmineBO;
import com.dalbelor.kayako.bean.Ticket;
import com.dalbelor.kayako.stub.KayakoStubServer;
import com.dalbelor.kayako.utils.KayakoManager;
import com.taskadapter.redmineapi.RedmineManager;
import com.taskadapter.redmineapi.RedmineManagerFactory;
import com.taskadapter.redmineapi.bean.CustomFieldFactory;
import com.taskadapter.redmineapi.bean.Issue;
import com.taskadapter.redmineapi.bean.IssueFactory;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.sql.DataSource;

import org.apache.openejb.junit.ApplicationComposer;
import org.apache.openejb.testing.Classes;
import org.apache.openejb.testing.Configuration;
import org.apache.openejb.testing.Descriptor;
import org.apache.openejb.testing.Descriptors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The two scheduled jobs, as the container joins them, against the Kayako stand-in and the Redmine
 * that scripts/redmine.sh starts.
 */
@RunWith(ApplicationComposer.class)
@Classes({ SchedulerBeanPendentes.class, SchedulerBeanOrder.class, LogIntKayakoRedmineBO.class, ConfiguracaoKayakoRedmineBO.class })
@Descriptors(@Descriptor(name = "persistence.xml", path = "META-INF/persistence.xml"))
public class SchedulerTest {

	@EJB
	private SchedulerBeanPendentes pendentes;

	@EJB
	private SchedulerBeanOrder ordem;

	@Resource(name = "integracaoDS")
	private DataSource banco;

	private KayakoStubServer servidorKayako;
	private KayakoManager kayako;
	private RedmineManager redmine;
	private Properties configRedmine = new Properties();

	@Configuration
	public Properties configuracao() {
		Properties p = new Properties();
		p.put("integracaoDS", "new://Resource?type=DataSource");
		p.put("integracaoDS.JdbcDriver", "org.hsqldb.jdbcDriver");
		// The pgs option turns on HSQLDB's PostgreSQL syntax mode for the statements of
		// schema.sql.
		p.put("integracaoDS.JdbcUrl", "jdbc:hsqldb:mem:integracao;sql.syntax_pgs=true");
		// With timers off the beans run only when a test calls them, so no scheduled run can touch
		// a test's records.
		p.put("openejb.timers.on", "false");
		return p;
	}

	@Before
	public void iniciar() throws Exception {
		try (InputStream in = new FileInputStream(System.getProperty("redmine.properties"))) {
			configRedmine.load(in);
		}
		redmine = RedmineManagerFactory.createWithApiKey(configRedmine.getProperty("redmine.url"), configRedmine.getProperty("redmine.apiKey"));
		// Port 0 asks the system for a free port; the key and secret match the ones written into
		// the configuration row.
		servidorKayako = KayakoStubServer.start(0, "chave", "segredo");
		String urlKayako = "http://127.0.0.1:" + servidorKayako.getPort() + "/api/index.php";
		kayako = new KayakoManager(urlKayako, "chave", "segredo");
		try (InputStream in = getClass().getResourceAsStream("/schema.sql")) {
			// Comments are stripped up to the end of each line before the split on semicolons, so
			// a semicolon inside a comment cannot cut a statement in two.
			executar(new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("--[^\n]*", "").split(";"));
		}
		// Rows left in the in-memory database by an earlier test are removed, so each run sees
		// only this test's configuration and records.
		executar("delete from configuracao_kayako_redmine", "delete from log_int_kayako_redmine");
		try (Connection c = banco.getConnection();
				PreparedStatement insert = c.prepareStatement("insert into configuracao_kayako_redmine values (1, ?, 'chave', 'segredo', ?, ?, ?, ?, ?)")) {
			insert.setString(1, urlKayako);
			insert.setString(2, configRedmine.getProperty("redmine.url"));
			insert.setString(3, configRedmine.getProperty("redmine.apiKey"));
			insert.setString(4, configRedmine.getProperty("redmine.projeto"));
			insert.setInt(5, campo("redmine.campoTicket"));
			insert.setInt(6, campo("redmine.campoOrdem"));
			insert.executeUpdate();
		}
	}

	@After
	public void parar() {
		servidorKayako.stop();
	}

	@Test
	public void pendingKayakoRecordCreatesItsRedmineIssue() throws Exception {
		Ticket ticket = novoTicket(2);
		long registro = gravarPendente(String.valueOf(ticket.getId()), "Kayako");
		pendentes.integrarLogsPendentes();
		assertEquals("OK", situacao(registro));
		Issue tarefa = tarefaDoTicket(ticket.getId());
		// Expected subject is the display id in brackets, then the ticket subject, which
		// novoTicket builds as "Teste " plus the priority.
		assertEquals("[" + ticket.getDisplayId() + "] Teste " + ticket.getPriorityId(), tarefa.getSubject());
		assertEquals("Conteúdo", tarefa.getDescription());
	}

	@Test
	public void redmineRecordMovesTheTicketStatus() throws Exception {
		Ticket ticket = novoTicket(2);
		Issue tarefa = criarTarefa(ticket.getId(), 3);
		long registro = gravarPendente(String.valueOf(tarefa.getId()), "Redmine");
		pendentes.integrarLogsPendentes();
		assertEquals("OK", situacao(registro));
		// Passes only while the Redmine status with id 3 and the Kayako status with id 3 share a
		// title, because the status is matched by name.
		assertEquals(3, kayako.getTicketById(ticket.getId()).getStatusId());

		// the ticket is in that status already: nothing to update, the record goes
		registro = gravarPendente(String.valueOf(tarefa.getId()), "Redmine");
		pendentes.integrarLogsPendentes();
		// No row has this id any more, so coluna returns null: the record was deleted rather than
		// marked OK.
		assertEquals(null, situacao(registro));
	}

	@Test
	public void recordsWithNothingToUpdateAreRemovedAndFailuresKept() throws Exception {
		// The server has no ticket 999, so nothing is updated and the record is expected to be
		// deleted.
		long semTicket = gravarPendente("999", "Kayako");
		long naoNumerico = gravarPendente("abc", "Kayako");
		long semTarefa = gravarPendente("99999999", "Redmine");
		pendentes.integrarLogsPendentes();
		assertEquals(null, situacao(semTicket));
		assertEquals("Erro", situacao(naoNumerico));
		// The stored message is the exception message directly followed by the exception class
		// name, with no separator between them.
		assertTrue(mensagem(naoNumerico).startsWith("For input string: \"abc\"java.lang.NumberFormatException"));
		assertEquals("Erro", situacao(semTarefa));
		// A missing Redmine task makes the client throw instead of the update returning false, so
		// this record is kept with Erro.
		assertTrue(mensagem(semTarefa), mensagem(semTarefa).contains("NotFoundException"));
	}

	@Test
	public void aFailedLoadDoesNotStopTheLaterRuns() throws Exception {
		// a tipo that TipoTarefa does not name makes loading the pending records fail
		long registro = gravarPendente(String.valueOf(novoTicket(2).getId()), "kayako");
		// Loading the records fails and reaches the test wrapped in EJBException, which is
		// expected and ignored here.
		try {
			pendentes.integrarLogsPendentes();
		} catch (EJBException esperada) {
		}
		// The same record is integrated by the next run once its tipo is valid, which shows the
		// earlier failure left no lasting state.
		executar("update log_int_kayako_redmine set tipo = 'Kayako'");
		pendentes.integrarLogsPendentes();
		assertEquals("OK", situacao(registro));
	}

	@Test
	public void aFailedConfigurationDoesNotStopTheLaterOrders() throws Exception {
		// a Redmine address without its scheme makes building the integration fail
		executar("update configuracao_kayako_redmine set url_redmine = replace(url_redmine, 'http://', '')");
		// This call must not throw; the test fails if the broken configuration stops the run.
		ordem.atualizarOrdemTarefa();
		executar("update configuracao_kayako_redmine set url_redmine = 'http://' || url_redmine");
		Issue tarefa = criarTarefa(novoTicket(2).getId(), 1);
		ordem.atualizarOrdemTarefa();
		// Positions start at 1, so any positive value shows that the second run wrote the order
		// field.
		assertTrue(ordem(tarefa) > 0);
	}

	@Test
	public void orderFollowsThePriorityDisplayOrderThenTheIssueId() throws Exception {
		// display orders: priority 3 is "10", priority 1 is "9", priority 2 is "5"
		Issue dez = criarTarefa(novoTicket(3).getId(), 1);
		Issue nove = criarTarefa(novoTicket(1).getId(), 1);
		Issue cinco = criarTarefa(novoTicket(2).getId(), 1);
		Issue cincoDepois = criarTarefa(novoTicket(2).getId(), 1);
		ordem.atualizarOrdemTarefa();
		// Display orders 5, 5, 9 and 10 must give rising positions, with the two priority-2 tasks
		// broken by issue id. Tasks from earlier tests may sit in between, so the positions are
		// only checked to be strictly increasing.
		int[] posicoes = { ordem(cinco), ordem(cincoDepois), ordem(nove), ordem(dez) };
		for (int i = 1; i < posicoes.length; i++) {
			assertTrue(posicoes[i - 1] < posicoes[i]);
		}
	}

	private Ticket novoTicket(int prioridade) throws Exception {
		Ticket ticket = new Ticket();
		ticket.setSubject("Teste " + prioridade);
		ticket.setContents("Conteúdo");
		ticket.setDepartmentId(1);
		ticket.setStatusId(2);
		ticket.setPriorityId(prioridade);
		// create returns the ticket as the server stored it, with the id and display id the
		// assertions need.
		return (Ticket) kayako.create(ticket);
	}

	private Issue criarTarefa(int ticketId, int situacao) throws Exception {
		Issue tarefa = IssueFactory.create(redmine.getProjectManager().getProjectByKey(configRedmine.getProperty("redmine.projeto")).getId(), "Tarefa " + ticketId);
		tarefa.addCustomField(CustomFieldFactory.create(campo("redmine.campoTicket"), null, String.valueOf(ticketId)));
		tarefa = redmine.getIssueManager().createIssue(tarefa);
		// A new task starts in the default status, so the task is only updated when a different
		// status is asked for.
		if (situacao != tarefa.getStatusId()) {
			tarefa.setStatusId(situacao);
			try {
				redmine.getIssueManager().update(tarefa);
			} catch (IllegalArgumentException semCorpo) {
				// the client refuses Redmine's empty 204 reply, after the change is made
			}
		}
		return tarefa;
	}

	private Issue tarefaDoTicket(int ticketId) throws Exception {
		Map<String, String> params = new HashMap<>();
		params.put("project_id", configRedmine.getProperty("redmine.projeto"));
		params.put("status_id", "*");
		params.put("cf_" + campo("redmine.campoTicket"), String.valueOf(ticketId));
		// Only the first match is read, so this relies on the field filter leaving just this
		// ticket's task.
		return redmine.getIssueManager().getIssues(params).getResults().get(0);
	}

	private int ordem(Issue tarefa) throws Exception {
		// The task is read again from the server to see the value the order bean wrote; parseInt
		// fails if that field is still empty.
		return Integer.parseInt(redmine.getIssueManager().getIssueById(tarefa.getId()).getCustomFieldById(campo("redmine.campoOrdem")).getValue());
	}

	private int campo(String nome) {
		return Integer.parseInt(configRedmine.getProperty(nome));
	}

	private long gravarPendente(String numero, String tipo) throws Exception {
		try (Connection c = banco.getConnection();
				PreparedStatement insert = c.prepareStatement("insert into log_int_kayako_redmine (numero, tipo, situacao) values (?, ?, 'Pendente')",
						Statement.RETURN_GENERATED_KEYS)) {
			insert.setString(1, numero);
			insert.setString(2, tipo);
			insert.executeUpdate();
			ResultSet chave = insert.getGeneratedKeys();
			chave.next();
			return chave.getLong(1);
		}
	}

	private String situacao(long registro) throws Exception {
		return coluna("situacao", registro);
	}

	private String mensagem(long registro) throws Exception {
		return coluna("mensagem", registro);
	}

	private String coluna(String nome, long registro) throws Exception {
		try (Connection c = banco.getConnection();
				PreparedStatement select = c.prepareStatement("select " + nome + " from log_int_kayako_redmine where id = ?")) {
			select.setLong(1, registro);
			ResultSet linha = select.executeQuery();
			// Returns null when no row has this id, which the tests read as a deleted record.
			return linha.next() ? linha.getString(1) : null;
		}
	}

	private void executar(String... comandos) throws Exception {
		try (Connection c = banco.getConnection(); Statement s = c.createStatement()) {
			for (String comando : comandos) {
				// Blank pieces left by splitting, such as the text after the last semicolon, are
				// skipped.
				if (!comando.trim().isEmpty()) {
					s.execute(comando);
				}
			}
		}
	}
}
