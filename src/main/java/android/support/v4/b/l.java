package android.support.v4.b;

import java.util.Map;

/**
 * Array map: f holds each key's hash, and g holds keys and values side by side, with the key at
 * 2*i and the value at 2*i+1.
 */
public class l {
   /**
    * Static pools of freed arrays, chained through element 0, with the matching hash array in
    * element 1. b and c_2 pool size 4; d and e pool size 8.
    */
   static Object[] b;
   static int c_2;
   static Object[] d;
   static int e;
   int[] f = c.a;
   Object[] g = c.c;
   int h = 0;

   /**
    * Returns arrays of capacity 4 or 8 to the shared pool, keeping at most 10 per size; other
    * sizes are dropped. Slots from 2 up are cleared so pooled arrays keep no keys or values alive.
    */
   private static void a(int[] hashes, Object[] array, int size) {
      if (hashes.length == 8) {
         synchronized(a.class) {
            if (e < 10) {
               array[0] = d;
               array[1] = hashes;

               for(int index = (size << 1) - 1; index >= 2; --index) {
                  array[index] = null;
               }

               d = array;
               ++e;
            }
         }
      } else if (hashes.length == 4) {
         synchronized(a.class) {
            if (c_2 < 10) {
               array[0] = b;
               array[1] = hashes;

               for(int index = (size << 1) - 1; index >= 2; --index) {
                  array[index] = null;
               }

               b = array;
               ++c_2;
            }
         }
      }

   }

   /**
    * Gives this map arrays for size entries. It reuses a pooled pair when size is 4 or 8 and that
    * pool is non-empty, and otherwise allocates fresh ones. Existing contents are not copied.
    */
   private void d(int size) {
      if (size == 8) {
         synchronized(a.class) {
            if (d != null) {
               Object[] array = d;
               this.g = array;
               d = (Object[])array[0];
               this.f = (int[])array[1];
               // Unlink so the handed-out pair no longer references the rest of the chain.
               array[1] = null;
               array[0] = null;
               --e;
               return;
            }
         }
      } else if (size == 4) {
         synchronized(a.class) {
            if (b != null) {
               Object[] array = b;
               this.g = array;
               b = (Object[])array[0];
               this.f = (int[])array[1];
               array[1] = null;
               array[0] = null;
               --c_2;
               return;
            }
         }
      }

      this.f = new int[size];
      this.g = new Object[size << 1];
   }

   private Object e(int index) {
      return this.g[index << 1];
   }

   /**
    * Lookup for the null key, which is stored with hash 0. Returns its index, or the bitwise
    * complement of the insertion point when absent.
    */
   final int a() {
      int size = this.h;
      int index;
      if (size == 0) {
         index = -1;
      } else {
         index = c.a(this.f, size, 0);
         if (index >= 0 && this.g[index << 1] != null) {
            int end;
            // Entries with equal hashes sit next to each other, so the search scans both
            // neighbours of the hit.
            for(end = index + 1; end < size && this.f[end] == 0; ++end) {
               if (this.g[end << 1] == null) {
                  return end;
               }
            }

            for(index = index - 1; index >= 0 && this.f[index] == 0; --index) {
               if (this.g[index << 1] == null) {
                  return index;
               }
            }

            return ~end;
         }
      }

      return index;
   }

   /**
    * Linear scan over values only; returns the first matching entry index, or -1.
    */
   final int a(Object value) {
      int index = 1;
      int length = this.h * 2;
      Object[] array = this.g;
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
    * Same as the null-key lookup but compares with equals. A negative result encodes the insertion
    * point as ~index, which put relies on.
    */
   final int a(Object key, int hash) {
      int size = this.h;
      int index;
      if (size == 0) {
         index = -1;
      } else {
         index = c.a(this.f, size, hash);
         if (index >= 0 && !key.equals(this.g[index << 1])) {
            int end;
            for(end = index + 1; end < size && this.f[end] == hash; ++end) {
               if (key.equals(this.g[end << 1])) {
                  return end;
               }
            }

            for(index = index - 1; index >= 0 && this.f[index] == hash; --index) {
               if (key.equals(this.g[index << 1])) {
                  return index;
               }
            }

            return ~end;
         }
      }

      return index;
   }

   /**
    * Grows only and never shrinks; the old arrays go to the pool after copying.
    */
   public final void a(int capacity) {
      if (this.f.length < capacity) {
         int[] oldHashes = this.f;
         Object[] oldArray = this.g;
         this.d(capacity);
         if (this.h > 0) {
            System.arraycopy(oldHashes, 0, this.f, 0, this.h);
            System.arraycopy(oldArray, 0, this.g, 0, this.h << 1);
         }

         a(oldHashes, oldArray, this.h);
      }
   }

   public final Object b(int index) {
      return this.g[(index << 1) + 1];
   }

   /**
    * Removes the entry at index and returns its old value. With capacity over 8 and fewer than a
    * third used, the arrays shrink: length 48 holding 12 entries becomes capacity 18 (12 + 6).
    */
   public final Object c(int index) {
      Object old = this.g[(index << 1) + 1];
      if (this.h <= 1) {
         a(this.f, this.g, this.h);
         this.f = c.a;
         this.g = c.c;
         this.h = 0;
      } else if (this.f.length > 8 && this.h < this.f.length / 3) {
         int capacity = this.h > 8 ? this.h + (this.h >> 1) : 8;
         int[] oldHashes = this.f;
         Object[] oldArray = this.g;
         this.d(capacity);
         --this.h;
         if (index > 0) {
            System.arraycopy(oldHashes, 0, this.f, 0, index);
            System.arraycopy(oldArray, 0, this.g, 0, index << 1);
         }

         if (index < this.h) {
            System.arraycopy(oldHashes, index + 1, this.f, index, this.h - index);
            System.arraycopy(oldArray, index + 1 << 1, this.g, index << 1, this.h - index << 1);
         }
      } else {
         --this.h;
         if (index < this.h) {
            System.arraycopy(this.f, index + 1, this.f, index, this.h - index);
            System.arraycopy(this.g, index + 1 << 1, this.g, index << 1, this.h - index << 1);
         }

         // Clear the freed tail slot so the removed key and value are not retained.
         this.g[this.h << 1] = null;
         this.g[(this.h << 1) + 1] = null;
      }

      return old;
   }

   public void clear() {
      if (this.h != 0) {
         a(this.f, this.g, this.h);
         this.f = c.a;
         this.g = c.c;
         this.h = 0;
      }

   }

   public boolean containsKey(Object key) {
      boolean result = true;
      if (key == null) {
         if (this.a() < 0) {
            result = false;
         }
      } else if (this.a(key, key.hashCode()) < 0) {
         result = false;
      }

      return result;
   }

   public boolean containsValue(Object value) {
      return this.a(value) >= 0;
   }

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

      // map.get or containsKey may throw for keys the other map rejects; such maps count as
      // unequal.
      try {
         for(int index = 0; index < this.h; ++index) {
            Object key = this.e(index);
            Object value = this.b(index);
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
         index = this.a();
      } else {
         index = this.a(key, key.hashCode());
      }

      return index >= 0 ? this.g[(index << 1) + 1] : null;
   }

   @Override
   public final int hashCode() {
      int[] hashes = this.f;
      Object[] array = this.g;
      int size = this.h;
      int valueIndex = 1;
      int index = 0;
      int result = 0;

      while(index < size) {
         Object value = array[valueIndex];
         int hash = hashes[index];
         // Sum of key hash XOR value hash, matching the java.util.Map hashCode contract; a null
         // value contributes 0.
         result += (value == null ? 0 : value.hashCode()) ^ hash;
         ++index;
         valueIndex += 2;
      }

      return result;
   }

   public boolean isEmpty() {
      return this.h <= 0;
   }

   public Object put(Object key, Object value) {
      int capacity = 8;
      int index;
      int hash;
      if (key == null) {
         index = this.a();
         hash = 0;
      } else {
         hash = key.hashCode();
         index = this.a(key, hash);
      }

      Object old;
      if (index >= 0) {
         int valueIndex = (index << 1) + 1;
         old = this.g[valueIndex];
         this.g[valueIndex] = value;
      } else {
         int insertAt = ~index;
         // Growth when full: below 4 entries goes to 4, 4 to 7 go to 8, and from 8 up it grows by
         // half, e.g. 8 becomes 12.
         if (this.h >= this.f.length) {
            if (this.h >= 8) {
               capacity = this.h + (this.h >> 1);
            } else if (this.h < 4) {
               capacity = 4;
            }

            int[] oldHashes = this.f;
            Object[] oldArray = this.g;
            this.d(capacity);
            if (this.f.length > 0) {
               System.arraycopy(oldHashes, 0, this.f, 0, oldHashes.length);
               System.arraycopy(oldArray, 0, this.g, 0, oldArray.length);
            }

            a(oldHashes, oldArray, this.h);
         }

         // Shift later entries one slot right to open a gap at insertAt.
         if (insertAt < this.h) {
            System.arraycopy(this.f, insertAt, this.f, insertAt + 1, this.h - insertAt);
            System.arraycopy(this.g, insertAt << 1, this.g, insertAt + 1 << 1, this.h - insertAt << 1);
         }

         this.f[insertAt] = hash;
         this.g[insertAt << 1] = key;
         this.g[(insertAt << 1) + 1] = value;
         ++this.h;
         old = null;
      }

      return old;
   }

   public Object remove(Object key) {
      int index;
      if (key == null) {
         index = this.a();
      } else {
         index = this.a(key, key.hashCode());
      }

      return index >= 0 ? this.c(index) : null;
   }

   public int size() {
      return this.h;
   }

   @Override
   public final String toString() {
      String result;
      if (this.isEmpty()) {
         result = "{}";
      } else {
         StringBuilder builder = new StringBuilder(this.h * 28);
         builder.append('{');

         for(int index = 0; index < this.h; ++index) {
            if (index > 0) {
               builder.append(", ");
            }

            Object key = this.e(index);
            // A map holding itself prints a placeholder instead of recursing.
            if (key != this) {
               builder.append(key);
            } else {
               builder.append("(this Map)");
            }

            builder.append('=');
            Object value = this.b(index);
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
