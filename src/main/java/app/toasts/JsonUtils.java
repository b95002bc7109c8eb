package app.toasts;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class JsonUtils {
  /**
   * Returns null for null input, or when parsing throws JsonSyntaxException, in which case the error is logged
   * first.
   */
  public static final <T> T fromJson(Class<T> classOfT, String json) {
    if (json == null) {
      return null;
    }
    try {
      Gson gson = new Gson();
      // The target type uses classOfT as both raw type and sole argument, e.g. Foo becomes
      // Foo<Foo>.
      Type type = new ParameterizedTypeImpl<>(classOfT);
      return gson.fromJson(json, type);
    } catch (JsonSyntaxException e) {
      AppLogger.log(e);
      return null;
    }
  }

  // Type whose raw type and only type argument are both the given class
  public static final class ParameterizedTypeImpl<T> implements ParameterizedType {
    public final Class<T> type;

    public ParameterizedTypeImpl(Class<T> type) {
      this.type = type;
    }

    @Override
    public final Type[] getActualTypeArguments() {
      return new Type[] { type };
    }

    @Override
    public final Type getOwnerType() {
      return null;
    }

    @Override
    public final Type getRawType() {
      return type;
    }
  }
}
