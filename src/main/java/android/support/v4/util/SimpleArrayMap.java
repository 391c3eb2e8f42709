/*
 * Maps keys to values with two parallel arrays instead of hash buckets: hashes holds each entry's
 * key hash in search order, and array holds the key and value pairs at matching positions. Lookups
 * binary-search the hashes and then scan the run of equal hashes for a key that is equal, with
 * null keys stored under hash 0. put grows capacity from 0 to 4, then to 8, then by half again,
 * and removeAt moves to smaller arrays when the map is under a third full. Arrays of capacity 4 or
 * 8 released by growth, clear or removal of the last entry go to two small static pools, which
 * later allocations reuse.
 */
package android.support.v4.util;

import java.util.Map;

/**
 * Array map: hashes has each key's hash and array has keys and values side by side, with the key at
 * 2*i and the value at 2*i+1.
 */
public class SimpleArrayMap {
   /**
    * Static pools of freed arrays, chained through element 0, with the matching hash array in
    * element 1. pool4 and pool4Size pool size 4; pool8 and pool8Size pool size 8.
    */
   static Object[] pool4;
   /**
    * Number of arrays chained in pool4. freeArrays adds only while this is below 10, so at most 10
    * arrays of each capacity stay pooled.
    */
   static int pool4Size;
   static Object[] pool8;
   static int pool8Size;
   /**
    * Starts as the shared empty arrays from ContainerHelpers, so the first put always takes the
    * growth path. Capacity is hashes.length, and entries sit in hash order because put inserts
    * each new one where the search reports.
    */
   int[] hashes = ContainerHelpers.EMPTY_INTS;
   Object[] array = ContainerHelpers.EMPTY_OBJECTS;
   /**
    * Number of live entries. Only hashes[0, count) and array[0, 2*count) are in use, and capacity
    * may be larger.
    */
   int count = 0;

   /**
    * Pushes a released pair onto the pool for its capacity, linking the old head through array[0]
    * and parking hashes in array[1]. Other capacities, or a pool already holding 10, are simply
    * dropped. size is the entry count, so slots 2 through 2*size-1 are nulled to drop references:
    * size 3 clears slots 5 down to 2.
    */
   private static void freeArrays(int[] hashes, Object[] array, int size) {
      if (hashes.length == 8) {
         synchronized(ArrayMap.class) {
            if (pool8Size < 10) {
               array[0] = pool8;
               array[1] = hashes;

               for(int index = (size << 1) - 1; index >= 2; --index) {
                  array[index] = null;
               }

               pool8 = array;
               ++pool8Size;
            }
         }
      } else if (hashes.length == 4) {
         synchronized(ArrayMap.class) {
            if (pool4Size < 10) {
               array[0] = pool4;
               array[1] = hashes;

               for(int index = (size << 1) - 1; index >= 2; --index) {
                  array[index] = null;
               }

               pool4 = array;
               ++pool4Size;
            }
         }
      }

   }

   /**
    * Pops the pool head for capacity 4 or 8, taking the next head from element 0 and the hashes
    * from element 1, and nulls those two link slots before the map stores entries there. Any other
    * size, or an empty pool, gets fresh arrays of size and 2*size. The caller copies old entries
    * in afterwards.
    */
   private void allocArrays(int size) {
      if (size == 8) {
         synchronized(ArrayMap.class) {
            if (pool8 != null) {
               Object[] array = pool8;
               this.array = array;
               pool8 = (Object[])array[0];
               this.hashes = (int[])array[1];
               array[1] = null;
               array[0] = null;
               --pool8Size;
               return;
            }
         }
      } else if (size == 4) {
         synchronized(ArrayMap.class) {
            if (pool4 != null) {
               Object[] array = pool4;
               this.array = array;
               pool4 = (Object[])array[0];
               this.hashes = (int[])array[1];
               array[1] = null;
               array[0] = null;
               --pool4Size;
               return;
            }
         }
      }

      this.hashes = new int[size];
      this.array = new Object[size << 1];
   }

   private Object keyAt(int index) {
      return this.array[index << 1];
   }

   /**
    * Finds the null key, whose hash is stored as 0. The search may land anywhere in the run of
    * hash-0 entries, so when that slot's key isn't null the run is scanned forward, then backward.
    * A miss returns ~end, which put turns back into the insertion point just after the run. An
    * empty map gives -1, that is, insert at 0.
    */
   final int indexOfNull() {
      int size = this.count;
      int index;
      if (size == 0) {
         index = -1;
      } else {
         index = ContainerHelpers.binarySearch(this.hashes, size, 0);
         if (index >= 0 && this.array[index << 1] != null) {
            int end;
            for(end = index + 1; end < size && this.hashes[end] == 0; ++end) {
               if (this.array[end << 1] == null) {
                  return end;
               }
            }

            for(index = index - 1; index >= 0 && this.hashes[index] == 0; --index) {
               if (this.array[index << 1] == null) {
                  return index;
               }
            }

            // A run of hash-0 keys at entries 2 and 3 with no null among them gives ~4, which is
            // -5.
            return ~end;
         }
      }

      return index;
   }

   /**
    * Linear scan of the odd value slots, since values are neither sorted nor hashed. Shifting the
    * slot right by one gives the entry, so slot 5 is entry 2. Returns the first match or -1,
    * comparing null by identity and other values with equals.
    */
   final int indexOfValue(Object value) {
      int index = 1;
      int length = this.count * 2;
      Object[] array = this.array;
      if (value == null) {
         for(; index < length; index += 2) {
            if (array[index] == null) {
               return index >> 1;
            }
         }
      } else {
         for(; index < length; index += 2) {
            if (value.equals(array[index])) {
               return index >> 1;
            }
         }
      }

      return -1;
   }

   /**
    * Same search as indexOfNull for a non-null key with its precomputed hash. key must not be null
    * because its equals is called. Distinct keys with colliding hashes sit next to each other, so
    * the whole run is scanned before ~end is returned.
    */
   final int indexOf(Object key, int hash) {
      int size = this.count;
      int index;
      if (size == 0) {
         index = -1;
      } else {
         index = ContainerHelpers.binarySearch(this.hashes, size, hash);
         if (index >= 0 && !key.equals(this.array[index << 1])) {
            int end;
            for(end = index + 1; end < size && this.hashes[end] == hash; ++end) {
               if (key.equals(this.array[end << 1])) {
                  return end;
               }
            }

            for(index = index - 1; index >= 0 && this.hashes[index] == hash; --index) {
               if (key.equals(this.array[index << 1])) {
                  return index;
               }
            }

            return ~end;
         }
      }

      return index;
   }

   /**
    * Only grows. It copies the count live entries into the new arrays and offers the old ones to
    * freeArrays, which pools them only at capacity 4 or 8.
    */
   public final void ensureCapacity(int capacity) {
      if (this.hashes.length < capacity) {
         int[] oldHashes = this.hashes;
         Object[] oldArray = this.array;
         this.allocArrays(capacity);
         if (this.count > 0) {
            System.arraycopy(oldHashes, 0, this.hashes, 0, this.count);
            System.arraycopy(oldArray, 0, this.array, 0, this.count << 1);
         }

         freeArrays(oldHashes, oldArray, this.count);
      }
   }

   public final Object valueAt(int index) {
      return this.array[(index << 1) + 1];
   }

   /**
    * Removes the entry at index and returns its value. With one entry left, both arrays are
    * released and the map resets to the shared empties. A map over capacity 8 that is less than a
    * third full moves into smaller arrays. Otherwise, the later entries shift left by one in
    * place.
    */
   public final Object removeAt(int index) {
      Object old = this.array[(index << 1) + 1];
      if (this.count <= 1) {
         freeArrays(this.hashes, this.array, this.count);
         this.hashes = ContainerHelpers.EMPTY_INTS;
         this.array = ContainerHelpers.EMPTY_OBJECTS;
         this.count = 0;
      } else if (this.hashes.length > 8 && this.count < this.hashes.length / 3) {
         // The new capacity is 1.5 times the entry count before removal, but never below 8. With
         // 18 slots and 5 entries, 5 < 18/3 = 6 and the result is 8. With 36 slots and 11 entries,
         // the result is 11 + 5 = 16.
         int capacity = this.count > 8 ? this.count + (this.count >> 1) : 8;
         int[] oldHashes = this.hashes;
         Object[] oldArray = this.array;
         this.allocArrays(capacity);
         // count drops before the copies, so count - index is the number of entries after the
         // removed one.
         --this.count;
         if (index > 0) {
            System.arraycopy(oldHashes, 0, this.hashes, 0, index);
            System.arraycopy(oldArray, 0, this.array, 0, index << 1);
         }

         if (index < this.count) {
            System.arraycopy(oldHashes, index + 1, this.hashes, index, this.count - index);
            System.arraycopy(oldArray, index + 1 << 1, this.array, index << 1, this.count - index << 1);
         }
      } else {
         --this.count;
         if (index < this.count) {
            System.arraycopy(this.hashes, index + 1, this.hashes, index, this.count - index);
            System.arraycopy(this.array, index + 1 << 1, this.array, index << 1, this.count - index << 1);
         }

         // Clears the pair that fell off the end, so the array keeps no reference to a moved or
         // removed object.
         this.array[this.count << 1] = null;
         this.array[(this.count << 1) + 1] = null;
      }

      return old;
   }

   public void clear() {
      if (this.count != 0) {
         freeArrays(this.hashes, this.array, this.count);
         this.hashes = ContainerHelpers.EMPTY_INTS;
         this.array = ContainerHelpers.EMPTY_OBJECTS;
         this.count = 0;
      }

   }

   public boolean containsKey(Object key) {
      boolean result = true;
      // Null goes to indexOfNull because indexOf calls equals on the key.
      if (key == null) {
         if (this.indexOfNull() < 0) {
            result = false;
         }
      } else if (this.indexOf(key, key.hashCode()) < 0) {
         result = false;
      }

      return result;
   }

   public boolean containsValue(Object value) {
      return this.indexOfValue(value) >= 0;
   }

   /**
    * Compares with any java.util.Map, first by size, then by looking up each of this map's keys in
    * the other map. A null value matches only if the other map also contains the key, because get
    * returns null for absent keys too. A map whose get or containsKey rejects a null key or a key
    * type throws NullPointerException or ClassCastException, and that counts as unequal.
    */
   @Override
   public final boolean equals(Object object) {
      if (this == object) {
         return true;
      }

      if (!(object instanceof Map)) {
         return false;
      }

      Map map = (Map)object;
      if (this.size() != map.size()) {
         return false;
      }

      try {
         for(int index = 0; index < this.count; ++index) {
            Object key = this.keyAt(index);
            Object value = this.valueAt(index);
            Object otherValue = map.get(key);
            if (value == null) {
               if (otherValue != null || !map.containsKey(key)) {
                  return false;
               }
            } else if (!value.equals(otherValue)) {
               return false;
            }
         }
      } catch (NullPointerException | ClassCastException ex) {
         return false;
      }

      return true;
   }

   public Object get(Object key) {
      int index;
      if (key == null) {
         index = this.indexOfNull();
      } else {
         index = this.indexOf(key, key.hashCode());
      }

      // null means either no such key or a key mapped to null. containsKey tells them apart.
      return index >= 0 ? this.array[(index << 1) + 1] : null;
   }

   /**
    * Sums the value hash XOR the stored key hash over all entries, which is the java.util.Map
    * formula. A null key is stored with hash 0 and a null value adds 0, so the result equals that
    * of a HashMap with the same entries.
    */
   @Override
   public final int hashCode() {
      int[] hashes = this.hashes;
      Object[] array = this.array;
      int size = this.count;
      int valueIndex = 1;
      int index = 0;
      int result = 0;

      while(index < size) {
         Object value = array[valueIndex];
         int hash = hashes[index];
         result += (value == null ? 0 : value.hashCode()) ^ hash;
         ++index;
         valueIndex += 2;
      }

      return result;
   }

   public boolean isEmpty() {
      return this.count <= 0;
   }

   /**
    * When the key is present, replaces its value in place and returns the previous one. Otherwise,
    * inserts at the complement of the search result, growing first if every slot is in use. Growth
    * goes 0 to 4, 4 to 8, then 1.5 times: 8 to 12 and 12 to 18.
    */
   public Object put(Object key, Object value) {
      int capacity = 8;
      int index;
      int hash;
      if (key == null) {
         index = this.indexOfNull();
         // Hash 0 matches where indexOfNull looks for the null key.
         hash = 0;
      } else {
         hash = key.hashCode();
         index = this.indexOf(key, hash);
      }

      Object old;
      if (index >= 0) {
         int valueIndex = (index << 1) + 1;
         old = this.array[valueIndex];
         this.array[valueIndex] = value;
      } else {
         int insertAt = ~index;
         if (this.count >= this.hashes.length) {
            if (this.count >= 8) {
               capacity = this.count + (this.count >> 1);
            } else if (this.count < 4) {
               capacity = 4;
            }

            int[] oldHashes = this.hashes;
            Object[] oldArray = this.array;
            this.allocArrays(capacity);
            // count equals the old capacity here, so copying the whole old arrays moves every
            // entry.
            if (this.hashes.length > 0) {
               System.arraycopy(oldHashes, 0, this.hashes, 0, oldHashes.length);
               System.arraycopy(oldArray, 0, this.array, 0, oldArray.length);
            }

            // Passing count, which is the old capacity, makes freeArrays null every slot past the
            // two link slots before pooling.
            freeArrays(oldHashes, oldArray, this.count);
         }

         // Opens a gap at insertAt by shifting later entries right one place. Inserting at 1 among
         // 3 entries moves entries 1 and 2 to 2 and 3.
         if (insertAt < this.count) {
            System.arraycopy(this.hashes, insertAt, this.hashes, insertAt + 1, this.count - insertAt);
            System.arraycopy(this.array, insertAt << 1, this.array, insertAt + 1 << 1, this.count - insertAt << 1);
         }

         this.hashes[insertAt] = hash;
         this.array[insertAt << 1] = key;
         this.array[(insertAt << 1) + 1] = value;
         ++this.count;
         old = null;
      }

      return old;
   }

   public Object remove(Object key) {
      int index;
      if (key == null) {
         index = this.indexOfNull();
      } else {
         index = this.indexOf(key, key.hashCode());
      }

      return index >= 0 ? this.removeAt(index) : null;
   }

   public int size() {
      return this.count;
   }

   /**
    * Reserves 28 characters per entry as a size estimate. A key or value that is this map prints
    * as (this Map) instead of recursing into its own toString.
    */
   @Override
   public final String toString() {
      String result;
      if (this.isEmpty()) {
         result = "{}";
      } else {
         StringBuilder builder = new StringBuilder(this.count * 28);
         builder.append('{');

         for(int index = 0; index < this.count; ++index) {
            if (index > 0) {
               builder.append(", ");
            }

            Object key = this.keyAt(index);
            if (key != this) {
               builder.append(key);
            } else {
               builder.append("(this Map)");
            }

            builder.append('=');
            Object value = this.valueAt(index);
            if (value != this) {
               builder.append(value);
            } else {
               builder.append("(this Map)");
            }
         }

         result = builder.append('}').toString();
      }

      return result;
   }
}
