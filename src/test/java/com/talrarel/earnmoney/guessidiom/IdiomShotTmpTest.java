package com.talrarel.earnmoney.guessidiom;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.TestBackend;
import unnamed.PrefsUtils;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class IdiomShotTmpTest {
    @BeforeClass
    public static void backend() {
        TestBackend.useLocalBackend();
    }

    static void save(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/idiom-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        PrefsUtils.putInt("idiom_correct_times", 2);
        GuessIdiomActivity game = IdiomTestSupport.openGame();
        save(game.getWindow().getDecorView(), "game");
        IdiomTestSupport.answer(game, true);
        IdiomTestSupport.waitFor(() -> IdiomTestSupport.dialog() instanceof com.talrarel.earnmoney.guessidiom.dialog.IdiomNextLevelDialog);
        IdiomTestSupport.advance(5000);
        Dialog d = IdiomTestSupport.dialog();
        save(d.getWindow().getDecorView(), "levelup");
        d.findViewById(drink.water.keep.health.R.id.count_down_btn).performClick();
        IdiomTestSupport.idle();
        IdiomTestSupport.answer(game, false);
        IdiomTestSupport.advance(4000);
        save(IdiomTestSupport.dialog().getWindow().getDecorView(), "fail");
        IdiomTestSupport.destroyStarted();
    }
}
