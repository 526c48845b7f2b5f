/*
 * Tests that drive KayakoManager and the beans against a KayakoStubServer on a free local port,
 * through ticket, post, attachment, custom field, user, staff and group calls. They also check the
 * signing helpers and the form arguments the beans build. Each test gets a new server, set up in
 * iniciar and stopped in parar. The server reloads its data file whenever it is made, so creates,
 * updates and deletes in one test never reach another.
 */
package com.dalbelor.kayako.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalbelor.kayako.bean.ListTicketCustomFields;
import com.dalbelor.kayako.bean.ListTicketGroupsCustomField;
import com.dalbelor.kayako.bean.Ticket;
import com.dalbelor.kayako.bean.TicketCustomField;
import com.dalbelor.kayako.bean.TicketPost;
import com.dalbelor.kayako.bean.UserGroup;
import com.dalbelor.kayako.stub.KayakoStubServer;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each library job against the Kayako stand-in, then the rules those jobs rest on.
 */
public class KayakoManagerTest
{
	private KayakoStubServer server;
	private KayakoManager kayako;

	@Before
	public void iniciar( ) throws Exception
	{
		server = KayakoStubServer.start( 0, "chave", "segredo" );
		// The manager uses the same key and secret as the server, so its signed requests pass the
		// stub's check; a different secret is refused, as wrongKeyIsRefused shows.
		kayako = new KayakoManager( "http://127.0.0.1:" + server.getPort( ) + "/api/index.php", "chave", "segredo" );
	}

	@After
	public void parar( )
	{
		server.stop( );
	}

	/**
	 * No user id is set, so the ticket sends autouserid=1. The stub then finds a user with this
	 * email or makes one under the full name given, which is why createTicket can read "Maria"
	 * back through getUserId.
	 */
	private Ticket novoTicket( String subject ) throws IOException
	{
		Ticket ticket = new Ticket( );
		ticket.setSubject( subject );
		ticket.setFullName( "Maria" );
		ticket.setEmail( "maria@example.com" );
		ticket.setContents( "Primeiro post" );
		ticket.setDepartmentId( 1 );
		ticket.setStatusId( 1 );
		ticket.setPriorityId( 2 );
		ticket.setTypeId( 1 );
		ticket.setOwnerStaffId( 2 );
		return ( Ticket ) kayako.create( ticket );
	}

	@Test
	public void createTicket( ) throws IOException
	{
		// The ampersand, equals and percent signs check that the subject survives form encoding,
		// because the stub splits the form on & and = before URL-decoding each value.
		Ticket criado = novoTicket( "Sistema fora & lento = 100%" );
		assertTrue( criado.getId( ) > 0 );
		assertEquals( "Sistema fora & lento = 100%", criado.getSubject( ) );
		assertTrue( criado.getDisplayId( ).length( ) > 0 );
		// The stub turns the ticket's contents into its first post, so post 0 carries them.
		assertEquals( "Primeiro post", criado.getListPosts( ).getListPosts( ).get( 0 ).getContents( ) );
		assertEquals( "Maria", kayako.getUserById( criado.getUserId( ) ).getFullName( ) );
	}

	@Test
	public void updateTicket( ) throws IOException
	{
		Ticket ticket = kayako.getTicketById( 2 );
		ticket.setStatusId( 4 );
		ticket.setSubject( "Boleto pago & baixado" );
		kayako.update( ticket );
		Ticket lido = kayako.getTicketById( 2 );
		assertEquals( 4, lido.getStatusId( ) );
		assertEquals( "Boleto pago & baixado", lido.getSubject( ) );
	}

	@Test
	public void deleteTicket( ) throws IOException
	{
		Ticket criado = novoTicket( "Apagar" );
		kayako.delete( criado );
		// Reading a deleted id answers null, the same as an id that never existed.
		assertNull( kayako.getTicketById( criado.getId( ) ) );
	}

	@Test
	public void createTicketPost( ) throws IOException
	{
		TicketPost post = new TicketPost( );
		post.setTicketId( 2 );
		post.setStaffId( 1 );
		post.setContents( "Pago & confirmado 100%" );
		kayako.create( post );
		// The new post is appended after the ticket's existing post, so it is read at index 1.
		// With a staff id set, the stub takes the author's name from staff record 1 rather than
		// from the post.
		TicketPost lido = kayako.getTicketById( 2 ).getListPosts( ).getListPosts( ).get( 1 );
		assertEquals( "Pago & confirmado 100%", lido.getContents( ) );
		assertEquals( "Ana Souza", lido.getFullName( ) );
	}

	@Test
	public void readTickets( ) throws IOException
	{
		Ticket ticket = kayako.getTicketById( 1 );
		assertEquals( "Erro ao emitir nota", ticket.getSubject( ) );
		assertEquals( 2, ticket.getListPosts( ).getListPosts( ).size( ) );
		// Each further argument narrows the list by one more comma-separated filter.
		assertEquals( 2, kayako.getTickets( "1,2" ).size( ) );
		assertEquals( 2, kayako.getTickets( "2", "2" ).get( 0 ).getId( ) );
		// A filter that matches no ticket answers null, not an empty list.
		assertNull( kayako.getTickets( "1", "2" ) );
		assertEquals( 1, kayako.getTickets( "1,2", "1,2", "1" ).size( ) );
		assertEquals( 2, kayako.getTickets( "1,2", "1,2", "1,2", "2" ).get( 0 ).getId( ) );
	}

	@Test
	public void readAttachments( ) throws IOException
	{
		// With one argument this lists a ticket's attachments; with two it reads one attachment by
		// ticket id and attachment id.
		assertEquals( 2, kayako.getTicketAttachments( 1 ).size( ) );
		assertEquals( "log.txt", kayako.getTicketAttachments( 1, 2 ).getFileName( ) );
		assertNull( kayako.getTicketAttachments( 2 ) );
	}

	@Test
	public void readDepartments( ) throws IOException
	{
		assertEquals( 2, kayako.getDepartments( ).size( ) );
		assertEquals( "Financeiro", kayako.getDepartmentById( 2 ).getTitle( ) );
		assertEquals( Arrays.asList( "1", "2" ), kayako.getDepartmentById( 1 ).getListUserGroups( ).getUserGroupIds( ) );
	}

	@Test
	public void readPriorities( ) throws IOException
	{
		assertEquals( 4, kayako.getTicketPriorities( ).size( ) );
		// The display order comes back as text, not as a number.
		assertEquals( "10", kayako.getTicketPriorityById( 3 ).getDisplayOrder( ) );
		assertEquals( Arrays.asList( "2" ), kayako.getTicketPriorityById( 4 ).getUserGroupsIds( ) );
	}

	@Test
	public void readStatuses( ) throws IOException
	{
		assertEquals( 4, kayako.getTicketStatuses( ).size( ) );
		assertTrue( kayako.getTicketStatusById( 3 ).isMarkasresolved( ) );
	}

	@Test
	public void readAndFillCustomFields( ) throws IOException
	{
		ListTicketCustomFields campos = kayako.getListTicketCustomFieldsByTicketId( 1 );
		// The field is reached by position: group 0, field 1.
		TicketCustomField versao = campos.getListTicketGroupsCustomField( ).get( 0 ).getListTicketCustomFields( ).get( 1 );
		assertEquals( "versao", versao.getName( ) );
		versao.setContents( "2.1 & 3.0" );
		// Sending the groups back stores the filled contents for that ticket. The answer and a
		// fresh read both carry them, which is why both are checked.
		ListTicketCustomFields gravados = ( ListTicketCustomFields ) kayako.create( campos );
		assertEquals( "2.1 & 3.0", gravados.getListTicketGroupsCustomField( ).get( 0 ).getListTicketCustomFields( ).get( 1 ).getContents( ) );
		assertEquals( "2.1 & 3.0", kayako.getListTicketCustomFieldsByTicketId( 1 ).getListTicketGroupsCustomField( ).get( 0 ).getListTicketCustomFields( ).get( 1 ).getContents( ) );
	}

	@Test
	public void readUser( ) throws IOException
	{
		assertEquals( Arrays.asList( "carlos@example.com", "carlos.pereira@example.com" ), kayako.getUserById( 1 ).getListEmails( ) );
	}

	@Test
	public void readStaff( ) throws IOException
	{
		assertEquals( 2, kayako.getStaffUsers( ).size( ) );
		assertEquals( "bruno", kayako.getStaffById( 2 ).getUserName( ) );
	}

	@Test
	public void keepUserGroups( ) throws IOException
	{
		assertEquals( 2, kayako.getUserGroups( ).size( ) );
		assertEquals( "Guest", kayako.getUserGroupById( 1 ).getTitle( ) );
		UserGroup grupo = new UserGroup( );
		grupo.setTitle( "Parceiros & Cia" );
		grupo.setGroupType( "registered" );
		UserGroup criado = ( UserGroup ) kayako.create( grupo );
		assertEquals( "Parceiros & Cia", criado.getTitle( ) );
		criado.setTitle( "Revendas & Sul" );
		kayako.update( criado );
		assertEquals( "Revendas & Sul", kayako.getUserGroupById( criado.getId( ) ).getTitle( ) );
		kayako.delete( criado );
		assertNull( kayako.getUserGroupById( criado.getId( ) ) );
	}

	@Test
	public void readUserOrganization( ) throws IOException
	{
		assertEquals( "Dalbelor Clientes", kayako.getUserOrganizationById( 1 ).getName( ) );
	}

	@Test
	public void signatureIsEscapedBase64OfHmacOfTheSalt( )
	{
		// HMAC-SHA256 of this text keyed with "key" is f7bc83f4...2d1a3cd8; its Base64 holds + and =.
		assertEquals( "97yD9DBThCSxMpjmqm%2BxQ%2B9NWaFJRhdZl0edvC0aPNg%3D",
				URLKayako.generateHmacSHA256Signature( "key", "The quick brown fox jumps over the lazy dog" ) );
		// Two calls in a row must give different salts.
		assertNotEquals( URLKayako.generateSalt( ), URLKayako.generateSalt( ) );
	}

	@Test
	public void postArgumentsNameTheUser( )
	{
		Ticket ticket = new Ticket( );
		// With neither a user nor a staff id, the ticket asks the server to find or make the user.
		assertTrue( ticket.getArgumentsPost( "k", "s" ).contains( "&autouserid=1&" ) );
		ticket.setUserId( 7 );
		assertTrue( ticket.getArgumentsPost( "k", "s" ).contains( "&userid=7&" ) );
		ticket.setStaffId( 3 );
		String argumentos = ticket.getArgumentsPost( "k", "s" );
		assertTrue( argumentos.contains( "&staffid=3&" ) );
		// A staff id replaces the user id completely; no userid key of any kind is left in the
		// arguments.
		assertFalse( argumentos.contains( "userid" ) );

		TicketPost post = new TicketPost( );
		post.setUserId( 5 );
		assertTrue( post.getArgumentsPost( "k", "s" ).contains( "&userid=5&" ) );
		post.setStaffId( 12 );
		// A post drops its user id in the same way once a staff id is set.
		assertFalse( post.getArgumentsPost( "k", "s" ).contains( "userid" ) );
	}

	@Test
	public void customFieldsSendOnlyFilledContents( ) throws IOException
	{
		ListTicketCustomFields campos = kayako.getListTicketCustomFieldsByTicketId( 2 );
		List<ListTicketGroupsCustomField> grupos = campos.getListTicketGroupsCustomField( );
		grupos.get( 1 ).getListTicketCustomFields( ).get( 0 ).setContents( "C-9" );
		String argumentos = campos.getArgumentsPost( "k", "s" );
		// The controller comes first, then only the field that has contents, then apikey. Empty
		// fields such as sistema are left out, so the stub keeps their stored values instead of
		// blanking them.
		assertTrue( argumentos.startsWith( "e=/Tickets/TicketCustomField/2&contrato=C-9&apikey=k&" ) );
		assertFalse( argumentos.contains( "sistema" ) );
	}

	@Test
	public void byIdReaderAnswersNullForAnUnknownId( ) throws IOException
	{
		assertNull( kayako.getTicketById( 999 ) );
		assertNull( kayako.getUserById( 999 ) );
	}

	@Test( expected = IOException.class )
	public void wrongKeyIsRefused( ) throws IOException
	{
		// The wrong secret makes the stub answer 401, which the manager reports as an IOException.
		new KayakoManager( kayako.getServer( ), "chave", "outro" ).getDepartments( );
	}
}
