/*
 * Holds one OkHttpClient, reached through SingletonHolder's instance. getClient builds the client
 * on first use and stores it in a field, so later calls share it and its connection pool. The
 * client trusts the platform's default trust store through an SSL context, logs full request and
 * response bodies to Logcat under the WALK-HTTP tag, and uses fixed timeouts.
 */
package unnamed;

import android.util.Log;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpClientHolder {

    /**
     * Null until the first getClient call, then reused.
     */
    private  OkHttpClient client;

    private HttpClientHolder() {

    }

    public final static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, which the JVM does once and thread-safely.
         */
        private static HttpClientHolder  instance = new HttpClientHolder();

        public static HttpClientHolder getInstance() {
            return instance;
        }
    }

    public final OkHttpClient getClient() {
        if (client == null) {
            return createClient();
        } else  {
            return client;
        }
    }


    private OkHttpClient createClient() {
        X509TrustManager x509TrustManager = null;

        SSLContext sslContext = null;
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            // Takes the first trust manager and casts it to X509.
            x509TrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{x509TrustManager},
                    new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        // Keeps at most 5 idle connections, and each is evicted after 30 seconds unused.
        ConnectionPool pool = new ConnectionPool(5, 30L, TimeUnit.SECONDS);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("WALK-HTTP",message);
            }
        });
        // BODY logs headers and full bodies. As a network interceptor, it sees each request as
        // sent, including headers OkHttp adds.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Storing the client here is what makes later getClient calls reuse it.
        client = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(15, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(20, TimeUnit.SECONDS)//设置连接超时时间
                .connectionPool(pool)
                .sslSocketFactory(sslSocketFactory, x509TrustManager)
                .addNetworkInterceptor(httpLoggingInterceptor)
                .build();

        return client;
    }
}
