/*
 * Lets Gson write and read Java records as JSON objects keyed by component name. create returns an
 * adapter for record types and null for everything else, so Gson falls back to its other adapters.
 * Each component value is converted through gson with its generic type, so nested records and
 * lists of records pass through this same factory.
 */
package dev.lorvenex.storage;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.RecordComponent;
import java.util.Arrays;

final class RecordAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> token) {
        var type = (Class<T>) token.getRawType();
        if (!type.isRecord()) {
            return null;
        }
        // Components come in canonical constructor parameter order, which read relies on when it
        // looks the constructor up by these types.
        var fields = type.getRecordComponents();
        var types = Arrays.stream(fields).map(RecordComponent::getType).toArray(Class<?>[]::new);
        return new TypeAdapter<>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                var object = new JsonObject();
                try {
                    for (var field : fields) {
                        object.add(field.getName(), gson.toJsonTree(
                                field.getAccessor().invoke(value), field.getGenericType()));
                    }
                } catch (ReflectiveOperationException e) {
                    throw new JsonIOException(e);
                }
                // Null components, such as a missing second input or location, go into the tree as
                // JSON nulls; whether they reach the output depends on the Gson instance's null
                // setting.
                gson.toJson(object, out);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                var root = new JsonParser().parse(in);
                if (root.isJsonNull()) {
                    return null;
                }
                try {
                    var arguments = new Object[fields.length];
                    for (int i = 0; i < fields.length; i++) {
                        // Only components named second or location may be absent, and they are
                        // then read as null; any other missing key fails, primitive fields
                        // included.
                        if (!root.getAsJsonObject().has(fields[i].getName())
                                && !fields[i].getName().equals("second")
                                && !fields[i].getName().equals("location")) {
                            throw new JsonParseException(
                                    "Missing field: " + fields[i].getName());
                        }
                        arguments[i] = gson.fromJson(
                                root.getAsJsonObject().get(fields[i].getName()),
                                fields[i].getGenericType());
                    }
                    // Calls the canonical constructor, so the record's own validation runs; an
                    // exception it throws arrives wrapped in InvocationTargetException and, like a
                    // bad argument type, is reported as JsonParseException.
                    return type.getDeclaredConstructor(types).newInstance(arguments);
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    throw new JsonParseException("Invalid ledger record", e);
                }
            }
        };
    }
}
