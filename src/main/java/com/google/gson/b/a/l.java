/*
 * Converts Map values to and from JSON through the key adapter b and the value adapter c. Reading
 * accepts two forms and builds the result in a map made by d: a JSON object whose property names
 * are fed to b as values, or an array of two-element [key, value] arrays. Writing chooses a form
 * for each map. When the flag b_3 on the components a is off, keys become names through
 * String.valueOf. When it is on, each key is first turned into a tree by b; if any tree meets g()
 * or h() the whole map is written in array form, otherwise as an object.
 */
package com.google.gson.b.a;

import com.google.gson.ab;
import com.google.gson.al;
import com.google.gson.w;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class l<K, V> extends al {
  private final al<K> b;
  private final al<V> c;
  private final com.google.gson.b.ae<? extends Map<K, V>> d;
  final k a;

  public l(k components, com.google.gson.k context,
      Type keyType, al keyTypeAdapter,
      Type valueType, al valueTypeAdapter,
      com.google.gson.b.ae mapConstructor) {
    this.a = components;
    // Both adapters are wrapped in x, together with the context and the declared type, before they
    // are used.
    this.b = new x<K>(context, keyTypeAdapter, keyType);
    this.c = new x<V>(context, valueTypeAdapter, valueType);
    this.d = mapConstructor;
  }

  /**
   * Produces the property name for a key tree. When i() holds, the primitive from m() yields a()
   * as text if p() holds, f() as text if o() holds, or b() if q() holds. When j() holds, the name
   * is the literal "null". Any other tree ends in AssertionError.
   */
  private String a(w keyElement) {
    if (keyElement.i()) {
      ab primitive = keyElement.m();
      if (primitive.p()) {
        return String.valueOf(primitive.a());
      } else if (primitive.o()) {
        return Boolean.toString(primitive.f());
      } else if (primitive.q()) {
        return primitive.b();
      }
      throw new AssertionError();
    } else if (keyElement.j()) {
      return "null";
    }
    throw new AssertionError();
  }

  public Map<K, V> a(JsonReader in) throws IOException {
    JsonToken peek = in.peek();
    if (peek == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    Map<K, V> map = d.a();

    if (peek == JsonToken.BEGIN_ARRAY) {
      in.beginArray();
      while (in.hasNext()) {
        // Each entry must itself be an array holding exactly the key and then the value; an extra
        // element makes the endArray below fail.
        in.beginArray(); // entry array
        K key = b.b(in);
        V value = c.b(in);
        // put returns the previous value, so a repeated key is rejected only when its earlier
        // value was non-null. For example, [[1,"a"],[1,"b"]] fails on the second entry.
        V replaced = map.put(key, value);
        if (replaced != null) {
          throw new com.google.gson.ae("duplicate key: " + key);
        }
        in.endArray();
      }
      in.endArray();
    } else {
      in.beginObject();
      while (in.hasNext()) {
        // Lets b read the property name as if it were a value, so key types other than strings can
        // be parsed from names.
        com.google.gson.b.u_2.INSTANCE.promoteNameToValue(in);
        K key = b.b(in);
        V value = c.b(in);
        V replaced = map.put(key, value);
        if (replaced != null) {
          throw new com.google.gson.ae("duplicate key: " + key);
        }
      }
      in.endObject();
    }
    return map;
  }

  @Override
  public void a(JsonWriter out, Object value) throws IOException {
    a(out, (Map) value);
  }

  @SuppressWarnings("unchecked")
  public void a(JsonWriter out, Map<K, V> map) throws IOException {
    if (map == null) {
      out.nullValue();
      return;
    }

    if (!a.b_3) {
      out.beginObject();
      for (Map.Entry<K, V> entry : map.entrySet()) {
        out.name(String.valueOf(entry.getKey()));
        c.a(out, entry.getValue());
      }
      out.endObject();
      return;
    }

    // Keys are converted up front because the form can only be chosen after every key has been
    // seen.
    List<w> keys = new ArrayList<w>(map.size());
    List<V> values = new ArrayList<V>(map.size());
    int i = 0;
    for (Map.Entry<K, V> entry : map.entrySet()) {
      w keyElement = b.a(entry.getKey());
      keys.add(keyElement);
      values.add(entry.getValue());
      // Once one key sets the flag it stays set, so a single such key switches the whole map to
      // array form.
      i |= keyElement.g() || keyElement.h() ? 1 : 0;
    }

    if (i != 0) {
      out.beginArray();
      for (int i1 = 0, size = keys.size(); i1 < size; i1++) {
        out.beginArray(); // entry array
        // Keys are written as whole trees here, so they keep their structure instead of being
        // flattened into a name.
        com.google.gson.b.ag.a(keys.get(i1), out);
        c.a(out, (V) values.get(i1));
        out.endArray();
      }
      out.endArray();
    } else {
      out.beginObject();
      for (int i1 = 0, size = keys.size(); i1 < size; i1++) {
        w keyElement = keys.get(i1);
        out.name(a(keyElement));
        c.a(out, (V) values.get(i1));
      }
      out.endObject();
    }
  }

  @Override
  public Object b(JsonReader in) throws IOException {
    return a(in);
  }
}
