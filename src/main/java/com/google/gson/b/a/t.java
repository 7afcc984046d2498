/*
 * Reads and writes java.sql.Date values as text in the pattern "MMM d, yyyy"; JSON null maps to
 * null in both directions.
 */
package com.google.gson.b.a;

import com.google.gson.al;
import com.google.gson.am;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class t extends al {
  public static final am a = new u_2();

  /**
   * SimpleDateFormat holds mutable parse state, which is why both the read and the write are
   * synchronized on this adapter. Month names follow the default locale.
   */
  private final DateFormat b = new SimpleDateFormat("MMM d, yyyy");

  public synchronized Date a(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    try {
      return new Date(b.parse(in.nextString()).getTime());
    } catch (ParseException e) {
      throw new com.google.gson.ae(e);
    }
  }

  @Override
  public void a(JsonWriter out, Object value) throws IOException {
    a(out, (Date) value);
  }

  public synchronized void a(JsonWriter out, Date value) throws IOException {
    out.value(value == null ? null : b.format(value));
  }

  @Override
  public Object b(JsonReader in) throws IOException {
    return a(in);
  }
}
