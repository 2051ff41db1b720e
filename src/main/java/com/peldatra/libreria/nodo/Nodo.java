/*
 * An abstract tree node that is itself a String-to-String map of attributes, with a name, an id, a
 * parent link, an ordered child list and an attached View. A null parent marks the root, and the
 * root and level queries walk up the parent links.
 */
package com.peldatra.libreria.nodo;

import android.view.View;

import java.util.HashMap;
import java.util.LinkedList;

public abstract class Nodo extends HashMap<String, String> {

	private static final long serialVersionUID = -8862955997818289398L;
	protected String nome = "";
	protected String id = "";
	protected Nodo genitore;
	/**
	 * getFigli and setFigli share this list by reference, and setting a parent does not add the
	 * node to that parent's children.
	 */
	protected LinkedList<Nodo> figli = new LinkedList<Nodo>();
	protected View view;

	public Nodo(Nodo parent) {
		genitore = parent;
	}

	public boolean isLeaf() {
		return figli.isEmpty();
	}

	public boolean isRoot() {
		return genitore == null;
	}

	/**
	 * The recursion depth equals the node's level, and the root returns itself at once.
	 */
	public Nodo getRoot() {
		if (genitore != null)
			return genitore.getRoot();
		else
			return this;
	}

	/**
	 * Counts ancestors. The root gives 0, a child of the root 1, and a grandchild 2.
	 */
	public int getLevel() {
		int i = 0;
		Nodo cursor = getGenitore();
		while (cursor != null) {
			cursor = cursor.getGenitore();
			i++;
		}
		return i;
	}

	public String getNome() {
		return nome;
	}

	public String getId() {
		return id;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Nodo getGenitore() {
		return genitore;
	}

	public LinkedList<Nodo> getFigli() {
		return figli;
	}

	public void setGenitore(Nodo parent) {
		genitore = parent;
	}

	public void setFigli(LinkedList<Nodo> figli) {
		this.figli = figli;
	}
}
