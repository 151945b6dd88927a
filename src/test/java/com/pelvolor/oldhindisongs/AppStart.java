package com.pelvolor.oldhindisongs;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: the stub server, then the launcher activity through its launcher intent.
 * Prints what the home screen shows and writes target/home-screen.png. Left out of the default
 * test run; run it by name (mvn test -Dtest=AppStart).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart extends AppHarness {
    @Test
    public void start() throws Exception {
        HomeScreenActivity home = startHome();
        View screen = home.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/home-screen.png");

        List<String> shown = allTexts((RecyclerView) home.findViewById(R.id.categoriesList));
        System.out.println("Home screen shows: " + shown);
        assertFalse(shown.isEmpty());
    }
}
