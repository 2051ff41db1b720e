package it.peldatra.parma.smartphone.tg;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {

	@Test
	public void splashLayoutInflatesByItsRJavaId() {
		View splash = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.splash, null);
		assertTrue(splash.findViewById(R.id.web_splash) instanceof WebView);
	}
}
