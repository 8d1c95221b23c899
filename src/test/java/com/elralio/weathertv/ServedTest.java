/*
 * Base for tests that talk to a local WeatherServer. Before each test it clears static caches,
 * starts the server and sets currentCityId. After each test it stops the server, so every test
 * gets its own.
 */
package com.elralio.weathertv;

import android.app.Application;

import com.elralio.weathertv.utils.SharedPrefreUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import weatherstub.WeatherServer;

/** Tests against the weather service stand-in, with 北京 (101010100) as the current city. */
public abstract class ServedTest {
    protected WeatherServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        TestSupport.reset();
        server = TestSupport.startWeatherServer();
        app = RuntimeEnvironment.getApplication();
        SharedPrefreUtils.putInt(app, "currentCityId", 101010100);
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
