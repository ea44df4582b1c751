/*
 * Starts the real MainActivity under Robolectric on a fixed 411 by 891 dp screen. It pumps the
 * main looper until the theme list leaves its loading row, then reads the header's name and
 * download text and each row's text. Finally it draws the whole window into a PNG.
 */
package com.zalterix;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.zalterix.golden.green.heart.theme.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start here: Robolectric, its host, starts MainActivity as Android would, this class prints what the
 * screen shows once the feed is in and saves it as target/screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Launch {

    @Test
    public void run() throws Exception {
        // Robolectric does not create this provider by itself, and Picasso.get() in both adapters
        // needs it, so it must exist before setup() binds the first row.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup() runs create, start and resume and makes the window visible, so the adapter's
        // constructor has already started the load.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Runs at least 40 and at most 200 rounds. Each round sleeps 50 ms of real time and then
        // advances the main looper by 50 ms, so the wait is about 2 s at least and about 10 s at
        // most, ending early once row 1 is no longer the loading row.
        for (int i = 0; i < 200 && (i < 40 || list.getAdapter().getItemViewType(1) == Adapter.TYPE_LOADING); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        View header = list.findViewHolderForAdapterPosition(0).itemView;
        System.out.println("Header: " + ((TextView) header.findViewById(R.id.app_name)).getText()
                + ", " + ((TextView) header.findViewById(R.id.tv_downloads)).getText());
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Theme rows hold a tv_name label; any other row is cast whole, so its root must be a
            // TextView.
            TextView name = list.getAdapter().getItemViewType(i) == Adapter.TYPE_ITEM ? row.findViewById(R.id.tv_name) : (TextView) row;
            System.out.println("Row " + i + ": " + name.getText());
        }

        View screen = activity.getWindow().getDecorView();
        // With native graphics mode set on the class, draw paints real pixels into this bitmap,
        // which is sized to the window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
