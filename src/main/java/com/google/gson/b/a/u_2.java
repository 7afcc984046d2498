/*
 * Supplies a new t adapter only when the requested raw type is exactly java.sql.Date, not a
 * subclass, and returns null for every other type.
 */
package com.google.gson.b.a;

import com.google.gson.al;
import com.google.gson.am;

import java.sql.Date;

final class u_2 implements am {

	@SuppressWarnings("unchecked")
	@Override
	public <T> al<T> a(com.google.gson.k gson, com.google.gson.c.a<T> type) {
	      return type.a() == Date.class ? (al<T>) new t() : null;
	}
	
}
