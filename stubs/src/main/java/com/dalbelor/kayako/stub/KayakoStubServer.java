/*
 * Stand-in for a Kayako help desk server, for tests and local runs: Kayako itself can't be had
 * here. Own code, written from the calls that the kayako library makes; it answers in the XML that the
 * library's beans read, and keeps its data in memory, loaded at start from kayako-data.xml.
 */
package com.dalbelor.kayako.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Listens on 127.0.0.1 and answers any path; the controller comes from the e parameter, in the
 * query for GET, PUT and DELETE and in the form body for POST. Every request must carry the API
 * key and a salt signed with the secret key.
 */
public class KayakoStubServer
{
	/** Ticket form parameters and the ticket elements they fill. */
	private static final String[][] TICKET_FIELDS = { { "subject", "subject" }, { "fullname", "fullname" }, { "email", "email" },
			{ "departmentid", "departmentid" }, { "ticketstatusid", "statusid" }, { "ticketpriorityid", "priorityid" },
			{ "tickettypeid", "typeid" }, { "ownerstaffid", "ownerstaffid" }, { "userid", "userid" }, { "templategroup", "templategroupid" } };

	/** The ListAll segments after the departments, in order, and the ticket elements they filter. */
	private static final String[] LIST_FILTERS = { "departmentid", "statusid", "ownerstaffid", "userid" };

	private final HttpServer http;
	private final String apiKey;
	private final String secretKey;
	private final Document data;
	/** Custom field contents by ticket id, then by field name. */
	private final Map<String, Map<String, String>> customFieldValues = new HashMap<>();
	/** New records take ids above those of the data file. */
	private int lastId = 1000;

	public static void main(String[] args) throws Exception
	{
		if (args.length != 3)
		{
			System.err.println("usage: java -jar kayako-stub.jar PORT APIKEY SECRETKEY");
			System.exit(2);
		}
		KayakoStubServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("Kayako stand-in at http://127.0.0.1:" + server.getPort() + "/api/index.php");
	}

	/** Port 0 picks a free port. */
	public static KayakoStubServer start(int port, String apiKey, String secretKey) throws Exception
	{
		return new KayakoStubServer(port, apiKey, secretKey);
	}

	private KayakoStubServer(int port, String apiKey, String secretKey) throws Exception
	{
		this.apiKey = apiKey;
		this.secretKey = secretKey;
		try (InputStream in = KayakoStubServer.class.getResourceAsStream("/kayako-data.xml"))
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setIgnoringComments(true);
			data = factory.newDocumentBuilder().parse(in);
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int getPort()
	{
		return http.getAddress().getPort();
	}

	public void stop()
	{
		http.stop(0);
	}

	private synchronized void handle(HttpExchange exchange)
	{
		try
		{
			Map<String, String> params = new HashMap<>();
			parseForm(exchange.getRequestURI().getRawQuery(), params);
			parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			if (!apiKey.equals(params.get("apikey")) || !sign(params.getOrDefault("salt", "")).equals(params.get("signature")))
			{
				send(exchange, 401, "Invalid API key or signature");
				return;
			}
			String controller = params.getOrDefault("e", "");
			Element reply = dispatch(exchange.getRequestMethod(), controller.replaceAll("^/+|/+$", "").split("/"), params);
			if (reply == null)
				send(exchange, 404, "Nothing at " + exchange.getRequestMethod() + " " + controller);
			else
				send(exchange, 200, toXml(reply));
		}
		catch (Exception e)
		{
			send(exchange, 500, String.valueOf(e));
		}
	}

	/** Answers the list element to send, or null when the controller or record is unknown. */
	private Element dispatch(String method, String[] path, Map<String, String> p)
	{
		String controller = path.length > 1 ? path[0] + "/" + path[1] : "";
		String arg = path.length > 2 ? path[2] : null;
		switch (method + " " + controller)
		{
			case "GET Base/Department":
				return list("departments", arg);
			case "GET Base/User":
				return list("users", arg);
			case "GET Base/Staff":
				return list("staffusers", arg);
			case "GET Base/UserGroup":
				return list("usergroups", arg);
			case "GET Base/UserOrganization":
				return list("userorganizations", arg);
			case "GET Tickets/TicketPriority":
				return list("ticketpriorities", arg);
			case "GET Tickets/TicketStatus":
				return list("ticketstatuses", arg);
			case "GET Tickets/Ticket":
				return "ListAll".equals(arg) ? listTickets(path) : list("tickets", arg);
			case "POST Tickets/Ticket":
				return createTicket(p);
			case "PUT Tickets/Ticket":
				return update("tickets", arg, p, TICKET_FIELDS);
			case "DELETE Tickets/Ticket":
				for (Element attachment : children(store("attachments")))
					if (text(attachment, "ticketid").equals(arg))
						store("attachments").removeChild(attachment);
				return remove("tickets", arg);
			case "POST Tickets/TicketPost":
				return createPost(p);
			case "GET Tickets/TicketAttachment":
				return "ListAll".equals(arg) ? select("attachments", a -> text(a, "ticketid").equals(path[3]))
						: select("attachments", a -> text(a, "ticketid").equals(arg) && idOf(a).equals(path[3]));
			case "GET Tickets/TicketCustomField":
				return customFields(arg);
			case "POST Tickets/TicketCustomField":
				if (find("tickets", arg) != null)
				{
					Map<String, String> values = customFieldValues.computeIfAbsent(arg, k -> new HashMap<>());
					for (Element field : allElements(store("customfields"), "field"))
						if (p.containsKey(field.getAttribute("name")))
							values.put(field.getAttribute("name"), p.get(field.getAttribute("name")));
				}
				return customFields(arg);
			case "POST Base/UserGroup":
				Element group = add("usergroups", "usergroup");
				set(group, "title", p.get("title"));
				set(group, "grouptype", p.get("grouptype"));
				set(group, "ismaster", "0");
				return select("usergroups", g -> g == group);
			case "PUT Base/UserGroup":
				return update("usergroups", arg, p, new String[][] { { "title", "title" } });
			case "DELETE Base/UserGroup":
				return remove("usergroups", arg);
			default:
				return null;
		}
	}

	private Element listTickets(String[] path)
	{
		return select("tickets", ticket -> {
			for (int i = 3; i < path.length; i++)
				if (!Arrays.asList(path[i].split(",")).contains(text(ticket, LIST_FILTERS[i - 3])))
					return false;
			return true;
		});
	}

	/**
	 * The stub checks no parameters before creating a ticket. It takes whichever ticket fields are
	 * sent, even none, and does not look up the department, status, priority or type ids. Kayako
	 * instead refuses to create a ticket when its required fields are missing, such as the
	 * subject, name, email, contents, department, status, priority and type.
	 */
	private Element createTicket(Map<String, String> p)
	{
		Element ticket = add("tickets", "ticket");
		ticket.setAttribute("flagtype", "0");
		set(ticket, "displayid", String.format("STB-%06d", Integer.parseInt(idOf(ticket))));
		String userId = p.containsKey("autouserid") ? autoUser(p.get("fullname"), p.get("email")) : p.getOrDefault("userid", "0");
		apply(ticket, p, TICKET_FIELDS);
		set(ticket, "userid", userId);
		set(ticket, "creationtime", now());
		set(ticket, "replies", "0");
		ticket.appendChild(data.createElement("posts"));
		p.put("ticketid", idOf(ticket));
		p.put("userid", userId);
		createPost(p);
		return select("tickets", t -> t == ticket);
	}

	/** The user whose email is given, made first if there is none. */
	private String autoUser(String fullName, String email)
	{
		for (Element user : children(store("users")))
			for (Element mail : children(user))
				if (mail.getTagName().equals("email") && mail.getTextContent().equals(email))
					return idOf(user);
		Element user = add("users", "user");
		set(user, "fullname", fullName);
		set(user, "email", email);
		set(user, "isenabled", "1");
		return idOf(user);
	}

	private Element createPost(Map<String, String> p)
	{
		Element ticket = find("tickets", p.get("ticketid"));
		if (ticket == null)
			return null;
		Element post = data.createElement("post");
		String staffId = p.getOrDefault("staffid", "0");
		String userId = staffId.equals("0") ? p.getOrDefault("userid", "0") : "0";
		Element author = staffId.equals("0") ? find("users", userId) : find("staffusers", staffId);
		set(post, "ticketpostid", String.valueOf(++lastId));
		set(post, "ticketid", idOf(ticket));
		set(post, "dateline", now());
		set(post, "userid", userId);
		set(post, "staffid", staffId);
		set(post, "fullname", author == null ? p.get("fullname") : text(author, "fullname"));
		set(post, "subject", p.get("subject"));
		set(post, "contents", p.get("contents"));
		set(post, "isprivate", p.getOrDefault("isprivate", "0"));
		children(ticket).stream().filter(e -> e.getTagName().equals("posts")).findFirst().get().appendChild(post);
		set(ticket, "replies", String.valueOf(allElements(ticket, "post").size() - 1));
		set(ticket, "lastactivity", now());
		Element reply = data.createElement("posts");
		reply.appendChild(post.cloneNode(true));
		return reply;
	}

	/** The field groups with this ticket's contents, or an empty element for an unknown ticket. */
	private Element customFields(String ticketId)
	{
		if (find("tickets", ticketId) == null)
			return data.createElement("customfields");
		Element reply = (Element) store("customfields").cloneNode(true);
		Map<String, String> values = customFieldValues.getOrDefault(ticketId, new HashMap<>());
		for (Element field : allElements(reply, "field"))
			field.setTextContent(values.getOrDefault(field.getAttribute("name"), ""));
		return reply;
	}

	private Element update(String root, String id, Map<String, String> p, String[][] fields)
	{
		Element record = find(root, id);
		if (record == null)
			return null;
		apply(record, p, fields);
		if (root.equals("tickets"))
			set(record, "lastactivity", now());
		return select(root, e -> e == record);
	}

	private Element remove(String root, String id)
	{
		Element record = find(root, id);
		if (record == null)
			return null;
		store(root).removeChild(record);
		return data.createElement(root);
	}

	/** Appends a new record with the next id; tickets carry it as an attribute. */
	private Element add(String root, String tag)
	{
		Element record = data.createElement(tag);
		if (tag.equals("ticket"))
			record.setAttribute("id", String.valueOf(++lastId));
		else
			set(record, "id", String.valueOf(++lastId));
		store(root).appendChild(record);
		return record;
	}

	private void apply(Element record, Map<String, String> p, String[][] fields)
	{
		for (String[] field : fields)
			if (p.containsKey(field[0]))
				set(record, field[1], p.get(field[0]));
	}

	/** The records of a list, all of them or those whose ids are in a comma-separated list. */
	private Element list(String root, String ids)
	{
		return select(root, e -> ids == null || Arrays.asList(ids.split(",")).contains(idOf(e)));
	}

	private Element find(String root, String id)
	{
		for (Element e : children(store(root)))
			if (idOf(e).equals(id))
				return e;
		return null;
	}

	private Element select(String root, Predicate<Element> keep)
	{
		Element reply = data.createElement(root);
		for (Element e : children(store(root)))
			if (keep.test(e))
				reply.appendChild(e.cloneNode(true));
		return reply;
	}

	/** A list element directly under the data file's root. */
	private Element store(String root)
	{
		for (Element e : children(data.getDocumentElement()))
			if (e.getTagName().equals(root))
				return e;
		throw new IllegalStateException("No " + root + " in the data file");
	}

	private static String idOf(Element e)
	{
		return e.hasAttribute("id") ? e.getAttribute("id") : text(e, "id");
	}

	private static String text(Element e, String tag)
	{
		for (Element child : children(e))
			if (child.getTagName().equals(tag))
				return child.getTextContent();
		return "";
	}

	private void set(Element e, String tag, String value)
	{
		for (Element child : children(e))
			if (child.getTagName().equals(tag))
			{
				child.setTextContent(value);
				return;
			}
		Element child = data.createElement(tag);
		child.setTextContent(value);
		e.appendChild(child);
	}

	private static List<Element> children(Element e)
	{
		List<Element> list = new ArrayList<>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				list.add((Element) n);
		return list;
	}

	private static List<Element> allElements(Element e, String tag)
	{
		List<Element> list = new ArrayList<>();
		NodeList nodes = e.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++)
			list.add((Element) nodes.item(i));
		return list;
	}

	private static String now()
	{
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/** Base64 of the HMAC-SHA256 of the salt, keyed with the secret key. */
	private String sign(String salt) throws Exception
	{
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		return Base64.getEncoder().encodeToString(mac.doFinal(salt.getBytes(StandardCharsets.UTF_8)));
	}

	private static void parseForm(String form, Map<String, String> params)
	{
		if (form == null || form.isEmpty())
			return;
		for (String pair : form.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private static String toXml(Element e) throws Exception
	{
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		transformer.transform(new DOMSource(e), new StreamResult(out));
		return out.toString(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange exchange, int status, String body)
	{
		try
		{
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", status == 200 ? "text/xml; charset=UTF-8" : "text/plain; charset=UTF-8");
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
		}
		catch (Exception e)
		{
			// the client has gone; nothing more to tell it
		}
		finally
		{
			exchange.close();
		}
	}
}
