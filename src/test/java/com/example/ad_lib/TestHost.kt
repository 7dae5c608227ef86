package com.example.ad_lib

import android.app.Application
import android.os.Looper
import app.remote.NetworkClient
import com.example.ad_lib.example.ExampleActivity
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** The tests' host: the example app (HostApp does the host's part) and the stubs server on a free loopback port. */
object TestHost {
    private val root: File = generateSequence(File("").absoluteFile) { it.parentFile }.first { File(it, "pom.xml").exists() }

    fun app(): Application = RuntimeEnvironment.getApplication()

    /** Serves the example's config, or [configJson] in the envelope ConfigCallback reads. */
    fun startServer(configJson: String? = null): HttpServer {
        var config = File(root, "example/config.json").toPath()
        if (configJson != null) {
            config = Files.createTempFile("config", ".json")
            Files.writeString(config, "{\"code\":200,\"message\":\"ok\",\"\":$configJson}")
        }
        val server = StubServer.start(0, config, Paths.get(root.path, "stubs/server/regions.csv"))
        NetworkClient.serverUrl = "http://127.0.0.1:${server.address.port}"
        return server
    }

    fun idle(ms: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        if (ms > 0) looper.idleFor(Duration.ofMillis(ms)) else looper.idle()
    }

    fun waitUntil(timeoutMs: Long = 5000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            if (cond()) return true
            Thread.sleep(20)
        }
        idle()
        return cond()
    }

    /** init (done by the example app) + registerSDKCallBack as the example app does; waits for the networks. */
    fun startSdk(): ExampleActivity {
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        waitUntil { activity.callback.calls.any { it.startsWith("onBMSConfigCallBack") } }
        idle(6000)
        return activity
    }
}
