package com.dalbelor.kayako.utils;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the addresses of one controller on the server. GET and DELETE carry the credentials in
 * the query; PUT and POST carry them in the body, which the beans build.
 */
public class URLKayako
{

	private static final SecureRandom RANDOM = new SecureRandom( );

	private String server;
	private String controller;
	private String apiKey;
	private String secretKey;

	public URLKayako( String server, String controller, String apiKey, String secretKey )
	{
		this.server = server;
		this.controller = controller;
		this.apiKey = apiKey;
		this.secretKey = secretKey;
	}

	/**
	 * The address a POST goes to; its body carries the controller and the credentials.
	 */
	public String getURL( )
	{
		return server;
	}

	public String getURLWithoutAuthentication( )
	{
		return server + "?e=" + controller;
	}

	/**
	 * A new salt, and so a new signature, on every call.
	 */
	public String getURLWithAuthentication( )
	{
		String salt = generateSalt( );
		return getURLWithoutAuthentication( ) + "&apikey=" + apiKey + "&salt=" + salt + "&signature=" + generateHmacSHA256Signature( secretKey, salt );
	}

	public String getApiKey( )
	{
		return apiKey;
	}

	public String getSecretKey( )
	{
		return secretKey;
	}

	/**
	 * Letters and digits only, so it needs no escaping.
	 */
	public static String generateSalt( )
	{
		return new BigInteger( 130, RANDOM ).toString( 32 );
	}

	/**
	 * Base64 of the HMAC-SHA256 of the salt keyed with the secret key, URL-encoded so that it can
	 * be spliced into a query string or a form body as it is.
	 */
	public static String generateHmacSHA256Signature( String secretKey, String salt )
	{
		try
		{
			Mac mac = Mac.getInstance( "HmacSHA256" );
			mac.init( new SecretKeySpec( secretKey.getBytes( StandardCharsets.UTF_8 ), "HmacSHA256" ) );
			String signature = Base64.getEncoder( ).encodeToString( mac.doFinal( salt.getBytes( StandardCharsets.UTF_8 ) ) );
			return URLEncoder.encode( signature, StandardCharsets.UTF_8 );
		}
		catch ( GeneralSecurityException e )
		{
			throw new IllegalStateException( e );
		}
	}

}
