/*
 * Unit tests for SimpleArrayMap covering plain map behaviour, a null key beside colliding string
 * hashes, the exact growth and shrink capacities, reuse of pooled arrays, and the equals, hashCode
 * and toString contracts.
 */
package android.support.v4.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import org.junit.Test;

public class SimpleArrayMapTest {

	@Test
	public void worksAsMap() {
		SimpleArrayMap map = new SimpleArrayMap();
		assertNull(map.put("a", 1));
		map.put("b", 2);
		// put on an existing key returns the value it replaced.
		assertEquals(1, map.put("a", 3));
		assertEquals(3, map.get("a"));
		assertEquals(2, map.size());
		assertTrue(map.containsKey("b"));
		assertTrue(map.containsValue(2));
		// The value 1 was overwritten by 3, so the map no longer contains it.
		assertFalse(map.containsValue(1));
		assertEquals(2, map.remove("b"));
		assertNull(map.get("b"));
		assertFalse(map.containsKey("b"));
		map.clear();
		assertTrue(map.isEmpty());
		assertNull(map.get("a"));
	}

	@Test
	public void nullKeyAndEqualHashes() {
		SimpleArrayMap map = new SimpleArrayMap();
		// "Aa" and "BB" share a hash code.
		map.put("Aa", 1);
		// The null key is stored under hash 0 and found through indexOfNull rather than indexOf.
		map.put(null, 0);
		map.put("BB", 2);
		assertEquals(0, map.get(null));
		assertEquals(1, map.get("Aa"));
		assertEquals(2, map.get("BB"));
		// After one colliding key is removed, the other must still be found by scanning the
		// equal-hash run.
		assertEquals(1, map.remove("Aa"));
		assertEquals(2, map.get("BB"));
		assertTrue(map.containsKey(null));
		assertEquals(0, map.remove(null));
		assertFalse(map.containsKey(null));
		assertEquals(1, map.size());
	}

	@Test
	public void growsAndShrinks() {
		SimpleArrayMap map = new SimpleArrayMap();
		int[] capacities = new int[14];
		for (int i = 0; i < 13; i++) {
			map.put(i, i);
			// capacities[n] is the capacity after n entries. Integer keys hash to their own value,
			// so they stay in insertion order.
			capacities[i + 1] = map.hashes.length;
		}
		// The sizes 4, 8, 12 and 18 follow put: under 4 entries gives 4, 4 entries gives 8, then 8
		// + 4 and 12 + 6.
		assertEquals(4, capacities[1]);
		assertEquals(8, capacities[5]);
		assertEquals(12, capacities[9]);
		assertEquals(18, capacities[13]);
		for (int i = 12; i >= 4; i--)
			map.remove(i);
		// The shrink comes once fewer than a third of 18 slots are in use.
		assertEquals(8, map.hashes.length);
		for (int i = 0; i < 4; i++)
			assertEquals(i, map.get(i));
	}

	@Test
	public void freedArraysAreReusedEmpty() {
		SimpleArrayMap first = new SimpleArrayMap();
		for (int i = 0; i < 4; i++)
			first.put(i, i);
		// These are kept before clear hands the capacity-4 arrays to pool4.
		int[] hashes = first.hashes;
		Object[] array = first.array;
		first.clear();

		SimpleArrayMap second = new SimpleArrayMap();
		// The first put needs capacity 4 and takes the most recently pooled arrays.
		second.put("x", "y");
		assertSame(hashes, second.hashes);
		assertSame(array, second.array);
		// Slots 0 and 1 now hold the new key and value. The rest were nulled by freeArrays.
		for (int i = 2; i < array.length; i++)
			assertNull(array[i]);
	}

	@Test
	public void equalsHashCodeAndToString() {
		SimpleArrayMap map = new SimpleArrayMap();
		HashMap<Object, Object> other = new HashMap<Object, Object>();
		for (Object key : new Object[] { "a", null, 7 }) {
			map.put(key, key == null ? null : "v" + key);
			other.put(key, key == null ? null : "v" + key);
		}
		assertTrue(map.equals(other));
		// Both maps sum key hash XOR value hash, with null counting as 0.
		assertEquals(other.hashCode(), map.hashCode());
		other.put(null, "changed");
		assertFalse(map.equals(other));

		SimpleArrayMap self = new SimpleArrayMap();
		// A map holding itself as a value must print without endless recursion.
		self.put("me", self);
		assertEquals("{me=(this Map)}", self.toString());
	}
}
