package com.elvator.support.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;

import com.elvator.settings.TestHost;
import com.elvator.speech.SpeakServiceStandIn;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The file and directory pickers, and the file reading and writing other parts call. */
@RunWith(RobolectricTestRunner.class)
public class FileSelectorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() {
		TestHost.setUp();
	}

	private static <T extends Activity> T start(Class<T> c, String dir, String suffix) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("dir", dir).putExtra("suffix", suffix);
		T a = Robolectric.buildActivity(c, i).setup().get();
		// The launch speech is dropped, so press returns only what its keys caused.
		SpeakServiceStandIn.takeSpoken();
		return a;
	}

	private static List<String> press(Activity a, int... codes) {
		for (int code : codes) {
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			// Each key's posted work runs before the next key, so the speech comes back in key
			// order.
			ShadowLooper.idleMainLooper();
		}
		return SpeakServiceStandIn.takeSpoken();
	}

	@Test
	public void fileSelectorReturnsTheChosenFile() throws Exception {
		tmp.newFolder("empty");
		File song = tmp.newFile("b.mp3");
		tmp.newFile("c.txt");
		FileSelector a = start(FileSelector.class, tmp.getRoot().getPath(), ".mp3");
		// Directories are listed whatever the suffix; only files are filtered, leaving the folder
		// and b.mp3.
		assertEquals(2, a.getListItems().size()); // c.txt is left out
		// Down speaks the folder, and OK on it speaks the name again and then that it holds no
		// matching file; the selector stays open.
		assertEquals(Arrays.asList("[n0]empty", "[n0]empty", "目录中没有符合要求的文件"),
				press(a, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		// The second row is b.mp3; OK on a file ends the selector with its path.
		press(a, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(song.getAbsolutePath(), shadowOf(a).getResultIntent().getStringExtra("file"));
	}

	@Test
	public void fileSelectorTellsWhyNothingCanBeChosen() throws Exception {
		// A missing directory and an empty one both finish at once, with the reason in "result"
		// instead of a list.
		String[] dirs = { tmp.getRoot() + "/missing", tmp.newFolder("none").getPath() };
		// The first reason has the path inside it.
		String[] results = { "无法访问" + dirs[0] + "没有那个目录, 或者无法读取目录", "目录下没有符合要求的文件" };
		for (int i = 0; i < dirs.length; i++) {
			FileSelector a = start(FileSelector.class, dirs[i], null);
			assertTrue(a.isFinishing());
			assertEquals(results[i], shadowOf(a).getResultIntent().getStringExtra("result"));
		}
	}

	@Test
	public void directorySelectorReturnsFilePathName() {
		File music = new File(Environment.getExternalStorageDirectory(), "Music");
		music.mkdirs();
		DirectorySelector a = start(DirectorySelector.class, null, null);
		// The top level lists storage; every row is spoken with a trailing comma.
		assertEquals(Arrays.asList("存储卡1,"), press(a, KeyEvent.KEYCODE_DPAD_DOWN));
		press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		// Inside a directory the first row is 选择此目录, then its subdirectories.
		assertEquals(Arrays.asList("选择此目录,", "Music,"),
				press(a, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		assertEquals(Arrays.asList("Music,", "当前目录:Music,"), press(a, KeyEvent.KEYCODE_DPAD_CENTER));
		// Inside Music, OK on its 选择此目录 row returns that directory.
		press(a, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(music.getAbsolutePath(), shadowOf(a).getResultIntent().getStringExtra("FilePathName"));
	}

	@Test
	public void fileUtilWritesAndReadsUtf8Lines() throws Exception {
		File f = new File(tmp.getRoot(), "note.txt");
		assertTrue(FileUtil.writeContent(f.getPath(), "第一行\n第二行"));
		// Each line read comes back followed by a newline, so the text gains a trailing "\n".
		assertEquals("第一行\n第二行\n", FileUtil.getContent(f));
		// Writing fails with false when the parent directory does not exist.
		assertFalse(FileUtil.writeContent(tmp.getRoot() + "/missing/note.txt", "x"));
	}
}
