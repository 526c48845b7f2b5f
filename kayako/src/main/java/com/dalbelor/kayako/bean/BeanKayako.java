package com.dalbelor.kayako.bean;

import java.io.InputStream;

/**
 * 
 * Diferentes classes, para recuperar XML e transformar em objetos Java
 * 
 */
public abstract class BeanKayako
{
	// id do objeto
	private int id;

	/**
	 * @return Método POST controlador para acessar API Kayako
	 */
	public abstract String getControllerPost();

	/**
	 * @return Método PUT controlador para acessar API Kayako
	 */
	public abstract String getControllerPut();

	/**
	 * @return Método DELETE controlador para acessar API Kayako
	 */
	public abstract String getControllerDelete();

	/**
	 * @return Método Retornar URI para POST
	 */
	public abstract String getArgumentsPost(String apikey, String secretKey);

	/**
	 * @return Método Retornar URI para PUT
	 */
	public abstract String getArgumentsPut(String apikey, String secretKey);

	/**
	 * 
	 * @param xml
	 * @return Método para converter um XML em um Java Object
	 */
	public abstract BeanKayako fromXMLCreate(InputStream xml);

	/**
	 * @return Método verifica se contem autilização de PUT
	 */
	public abstract boolean noContainsPut();

	/**
	 * Ticket builds its PUT and DELETE paths from this id, so it must be set before those are
	 * requested.
	 */
	public void setId(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

}
