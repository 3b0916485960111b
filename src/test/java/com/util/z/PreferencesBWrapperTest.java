/*
 * setIntValue only stages a value. Reads keep returning the default until a later commit writes it
 * out, and here that commit is a string commit on a different key.
 */
package com.util.z;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesBWrapperTest {

	@Test
	public void pendingSetIsReadOnlyAfterTheNextCommit() {
		PreferencesBWrapper wrapper = new PreferencesBWrapper(RuntimeEnvironment.getApplication());
		wrapper.setIntValue("ice", 3);
		assertEquals(0, wrapper.getIntValue("ice", 0));

		wrapper.setStringValueAndCommit("data", "NULL");
		assertEquals(3, wrapper.getIntValue("ice", 0));
	}
}
