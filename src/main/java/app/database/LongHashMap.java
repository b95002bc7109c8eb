/*
 * Separate-chaining hash map from long keys to WeakReference values. The bucket hash XORs the
 * key's low and high 32-bit halves. get, put and remove compute the same bucket index. put
 * prepends new nodes and doubles the table once size passes threshold. resize relinks every node
 * into a new array and recomputes threshold. buckets and capacity must be set, with capacity
 * positive and equal to buckets.length, before any call, since every index is taken modulo
 * capacity.
 */
package app.database;

import java.lang.ref.WeakReference;

public final class LongHashMap<T> {
   /**
    * Chain heads, one per bucket; an empty bucket is null.
    */
   public Node<T>[] buckets;
   /**
    * Size limit past which put doubles the table; resize sets it to capacity * 4 / 3, e.g. 42 for
    * capacity 32.
    */
   public int threshold;
   /**
    * Modulus for bucket indexes; resize keeps it equal to buckets.length.
    */
   public int capacity;
   public int size;

   /**
    * Returns the stored WeakReference itself, cast to T, not its referent; null when the key is
    * absent. Key 5 has low 5, high 0 and hash 5, so with capacity 16 it sits in bucket 5.
    */
   public final T get(long key) {
      int low = (int)key;
      int high = (int)(key >>> 32);
      int hash = low ^ high;
      // Masking off the sign bit keeps the remainder non-negative; key -1 gives low -1 and high
      // -1, so hash 0 and bucket 0.
      int index = (hash & Integer.MAX_VALUE) % this.capacity;

      for(Node node = this.buckets[index]; node != null; node = node.next) {
         if (node.key == key) {
            return (T) node.value;
         }
      }

      return null;
   }

   /**
    * An existing key has its value replaced and size stays the same; a new key is pushed onto the
    * front of its chain, raising size.
    */
   public final void put(long key, WeakReference value) {
      int low = (int)key;
      int high = (int)(key >>> 32);
      int hash = low ^ high;
      int index = (hash & Integer.MAX_VALUE) % this.capacity;
      Node head = this.buckets[index];

      for(Node node = head; node != null; node = node.next) {
         if (node.key == key) {
            node.value = value;
            return;
         }
      }

      this.buckets[index] = new Node(key, value, head);
      int newSize = this.size + 1;
      this.size = newSize;
      // The check runs after insertion; with threshold 42 at capacity 32, the 43rd entry triggers
      // resize(64).
      if (newSize > this.threshold) {
         int newCapacity = this.capacity * 2;
         this.resize(newCapacity);
      }

   }

   /**
    * Unlinks the first node with the key by patching either the bucket head or the predecessor's
    * next. A missing key changes nothing, and the table never shrinks.
    */
   public final void remove(long key) {
      int low = (int)key;
      int high = (int)(key >>> 32);
      int hash = low ^ high;
      int index = (hash & Integer.MAX_VALUE) % this.capacity;
      Node node = this.buckets[index];
      Node previous = null;
      Node next;

      for(; node != null; node = next) {
         next = node.next;
         if (node.key == key) {
            if (previous == null) {
               this.buckets[index] = next;
            } else {
               previous.next = next;
            }

            this.size = this.size - 1;
            return;
         }

         previous = node;
      }

   }

   /**
    * Nodes are moved, not copied, and each is prepended to its new bucket, which reverses chain
    * order. This hash equals the one in get and put, since XOR is symmetric.
    */
   public final void resize(int newCapacity) {
      Node[] newBuckets = new Node[newCapacity];
      int length = this.buckets.length;
      int i = 0;

      while(i < length) {
         Node next;
         for(Node node = this.buckets[i]; node != null; node = next) {
            int hash = (int)(node.key >>> 32) ^ (int)node.key;
            int index = (hash & Integer.MAX_VALUE) % newCapacity;
            next = node.next;
            node.next = newBuckets[index];
            newBuckets[index] = node;
         }

         ++i;
      }

      this.buckets = newBuckets;
      this.capacity = newCapacity;
      this.threshold = newCapacity * 4 / 3;
   }

   /**
    * Chain link; the key is fixed, while put may replace the value.
    */
   public static final class Node<T> {
      public final long key;
      public WeakReference value;
      public Node<T> next;

      public Node(long key, WeakReference value, Node next) {
         this.key = key;
         this.value = value;
         this.next = next;
      }
   }
}
