/*
 * Decides whether classes and fields are left out of serialization or deserialization. It also
 * acts as a factory that returns an adapter only for types excluded in at least one direction.
 * Field checks run in a fixed order: the modifier mask, the version range when a version is set,
 * synthetic fields, the a annotation when expose mode e is on, non-static member classes when d is
 * off, anonymous or local classes, and finally the per-direction strategy lists f and g. Copies
 * made by clone carry every setting, and b() derives one with e switched on.
 */
package com.google.gson.b;

import com.google.gson.al;
import com.google.gson.am;
import com.google.gson.b_2;
import com.google.gson.c.a;
import com.google.gson.c_2;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public final class s implements am, Cloneable {
	
    public static final s a = new s();

    /**
     * -1.0 means no version is set, which turns off the since/until checks below.
     */
    private double b = -1.0D;
    // transient | static
    private int c = 136;
    private boolean d = true;
    private boolean e;
    private List<b_2> f = Collections.emptyList();
    private List<b_2> g = Collections.emptyList();

    /**
     * A since value equal to b still passes; for example, with b = 1.5, since 1.5 is kept.
     */
    private boolean a(com.google.gson.a.c since) {
      return (since == null) || (since.a() <= b);
    }

    /**
     * Until is exclusive: with b = 1.5, until 1.5 excludes the element while until 1.6 keeps it.
     */
    private boolean a(com.google.gson.a.d until) {
      return (until == null) || (until.a() > b);
    }

    private boolean a(com.google.gson.a.c since, com.google.gson.a.d until) {
      return (a(since)) && (a(until));
    }

    /**
     * super.clone makes a shallow copy, so the lists f and g are shared with the source.
     */
    protected s a() {
      try {
        return (s)super.clone();
      } catch (CloneNotSupportedException e) {
        throw new AssertionError();
      }
    }

    /**
     * An enum constant with its own body is an anonymous class, so Enum types are exempt from this
     * check.
     */
    private boolean a(Class<?> clazz) {
      return (!Enum.class.isAssignableFrom(clazz)) && ((clazz.isAnonymousClass()) || (clazz.isLocalClass()));
    }

    private boolean b(Class<?> clazz) {
      return (clazz.isMemberClass()) && (!c(clazz));
    }

    private boolean c(Class<?> clazz) {
      // Tests bit 0x8 of the class modifiers. b treats member classes without that bit as excluded
      // when d is false.
      return (clazz.getModifiers() & 0x8) != 0;
    }

    @Override
	public <T> al<T> a(final com.google.gson.k gson, final a<T> type) {
      Class<? super T> rawType = type.a();
      final boolean skipSerialize = a(rawType, true);
      final boolean skipDeserialize = a(rawType, false);

      // Null tells the caller that this factory has no adapter for the type.
      if ((!skipSerialize) && (!skipDeserialize)) {
        return null;
      }
      
      // Note the argument order: skipDeserialize comes before skipSerialize.
      return new t(this, skipDeserialize, skipSerialize, gson, type);
    }

    public boolean a(Field field, boolean serialize) {
      if ((c & field.getModifiers()) != 0) {
        return true;
      }

      if ((b != -1.0D) && (!a(field.getAnnotation(com.google.gson.a.c.class), field.getAnnotation(com.google.gson.a.d.class))))
      {
        return true;
      }

      if (field.isSynthetic()) {
        return true;
      }

      if (e) {
        com.google.gson.a.a annotation = field.getAnnotation(com.google.gson.a.a.class);
        // With e on, a field needs the annotation, plus its a() for writes or its b() for reads. A
        // missing annotation excludes the field in both directions.
        if ((annotation == null) || ((serialize ? !annotation.a() : !annotation.b()))) {
          return true;
        }
      }

      if ((!d) && (b(field.getType())))
        return true;
      if (a(field.getType())) {
        return true;
      }
      
      List<b_2> list = serialize ? f : g;

      if (!list.isEmpty()) {
        // The c_2 wrapper is built only when some strategy will look at it.
        c_2 fieldAttributes = new c_2(field);
        for (b_2 exclusionStrategy : list) {
          if (exclusionStrategy.a(fieldAttributes)) {
            return true;
          }
        }

      }

      return false;
    }

    public boolean a(Class<?> clazz, boolean serialize) {
      if ((b != -1.0D) && (!a(clazz.getAnnotation(com.google.gson.a.c.class), clazz.getAnnotation(com.google.gson.a.d.class))))
      {
        return true;
      }

      if ((!d) && (b(clazz)))
        return true;
      if (a(clazz)) {
        return true;
      }

      List<b_2> list = serialize ? f : g;

      for (b_2 exclusionStrategy : list) {
        if (exclusionStrategy.a(clazz)) {
          return true;
        }
      }

      return false;
    }

    public s b() {
      s result = a();
      // The receiver, such as the shared instance a, keeps its own e unchanged.
      result.e = true;
      return result;
    }

    @Override
    protected Object clone() {
        return a();
    }
}
