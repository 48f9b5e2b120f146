package com.elvator.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The key table of a plain keypad phone (no custom keys) on API 24 and above. */
@RunWith(RobolectricTestRunner.class)
public class KeyCodesTest {

	@Test
	public void volumeKeysHaveOneNameAndOneFunctionEach() {
		String[] names = { "STLongPressVolumeUp", "STDoubleClickVolumeUp", "STLongPressVolumeDown",
				"STDoubleClickVolumeDown", "STPressVolumeDownUpAtTheSameTime" };
		// In the same order as names and KeyCodes.keyIds.
		int[] functions = { 1, 3, 50, 7, 5 };
		// keyIds holds exactly the five volume keys, in the order of names.
		assertEquals(names.length, KeyCodes.keyIds.length);
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], KeyCodes.getKeyName(KeyCodes.keyIds[i]));
			// The stored default of a key and the one read back by its name agree.
			assertEquals(names[i], functions[i], KeyCodes.getKeyFunctionId(KeyCodes.keyIds[i]));
			assertEquals(names[i], functions[i], KeyCodes.getKeyCodeByName(names[i]));
		}
		// The first key has no activity bound to it. The result is an empty name, not null.
		assertEquals("", KeyCodes.getActivityForKey(names[0]));
	}

	@Test
	public void supportedFunctionsFollowTheApiLevel() {
		// The whole array is compared, including its order and the trailing 0. Adding, dropping or
		// moving any id fails this test.
		assertArrayEquals(new int[] { 1, 50, 3, 5, 6, 7, 8, 10, 11, 40, 49, 44, 55, 58, 60, 61, 36, 62, 66, 63, 64, 0 },
				KeyCodes.getSupportedKeyIds());
	}
}
