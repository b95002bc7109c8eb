package app.weather3;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import h9.D_2;

import i9.g_2;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import k9.u_2;

import z8.C;
import z8.v_2;

/**
 * Service for the "api.php" endpoint. All request data goes in the params map.
 */
public interface SearchApi {
   @k9.f_2("api.php")
   h9.b_2<C> getData(@u_2(encoded = true) Map<String, String> params);

   public static final class ServiceFactory {
      /**
       * An empty baseUrl falls back to the default host, while a null one throws
       * NullPointerException on isEmpty.
       */
      public static D_2 create(String baseUrl) {
         String url = baseUrl;
         if (baseUrl.isEmpty()) {
            url = "https://api.weather.example/";
         }

         v_2.a_2 clientBuilder = new v_2.a_2();
         // Three client timeouts are set: 10, 20 and 10 seconds.
         clientBuilder.c(10L, TimeUnit.SECONDS);
         clientBuilder.b(20L, TimeUnit.SECONDS);
         clientBuilder.d(10L, TimeUnit.SECONDS);
         v_2 client = new v_2(clientBuilder);
         GsonBuilder jsonBuilder = new GsonBuilder();
         jsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:SSS'Z'");
         Gson json = jsonBuilder.create();
         D_2.b_2 builder = new D_2.b_2();
         builder.c(url);
         builder.b(new j9.a_2(json));
         builder.a(new g_2());
         builder.b = client;
         return builder.d();
      }
   }
}
