package app.support;

import app.futures.FutureUtils;
import common.InstanceFactory;
import strings.MessageFormatter;

import java.io.Closeable;
import java.util.concurrent.ConcurrentHashMap;

public final class Preconditions implements InstanceFactory
{
    public static Preconditions instance;

    /**
     * Builds the message for an index outside [0, size]. A negative index is reported even when
     * size is negative.
     */
    public static String badPositionIndex(int index, int size, String desc)
    {
        if (index < 0) {
            return MessageFormatter.format("%s (%s) must not be negative", desc, index);
        }
        // Reached only for a non-negative index, so a negative size is an argument error.
        if (size < 0) {
            throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(size).toString());
        }
        return MessageFormatter.format("%s (%s) must not be greater than size (%s)", desc, index, size);
    }

    /**
     * Checks that the index lies in the range [0, size).
     *
     * @param index the index to check
     * @param size  the size of the index range
     */
    public static void checkElementIndex(int index, int size)
    {
        if (index >= 0 && index < size) {
            return;
        }
        int i = index;
        int s = size;
        String desc = "index";
        String message = null;
        // A non-negative index that failed is at or past size, unless size is negative.
        if (i >= 0)
        {
            if (s < 0) {
                String sizeMessage = new StringBuilder(26).append("negative size: ").append(size).toString();
                throw new IllegalArgumentException(sizeMessage);
            }
            message = MessageFormatter.format("%s (%s) must be less than size (%s)", desc, i, s);
        }
        else
        {
            message = MessageFormatter.format("%s (%s) must not be negative", desc, i);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Checks that the index lies in the range [0, size].
     */
    public static void checkPositionIndex(int index, int size)
    {
        if (index < 0 || index > size) {
            String message = badPositionIndex(index, size, "index");
            throw new IndexOutOfBoundsException(message);
        }
    }

    /** Checks that [start, end] is a valid sub-range of [0, size]. */
    public static void checkPositionIndexes(int start, int end, int size)
    {
        // The message names the first fault found: a bad start, then a bad end, then end before
        // start. Start 3, end 1, size 5 gives the end-before-start message.
        if (start < 0 || end < start || end > size) {
            String message = start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? MessageFormatter.format("end index (%s) must not be less than start index (%s)", end, start)
                    : badPositionIndex(end, size, "end index")
                    : badPositionIndex(start, size, "start index");
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Limits a value to the range [min, max].
     *
     * @param val data value
     * @param min min value
     * @param max max value
     * @return the limited value
     */
    public static int clamp(final int val, final int min, final int max)
    {
        // If min > max, the result is always min or max. Values below min give min, and the rest
        // give max.
        int r = val < min ? min : (val > max) ? max : val;
        return r;
    }

    /** Closes the stream; if an earlier error is given, a close failure is added to it as suppressed. */
    public static final void closeQuietly(Closeable c, Throwable t)
    {
        // The outer catch rethrows any failure unchanged, so checked exceptions from close escape
        // without a throws clause.
        try {
            if (c != null)
            {
                // With no earlier error, a close failure propagates directly.
                if (t == null)
                {
                    c.close();
                } else {
                    try {
                        c.close();
                    } catch (Throwable closeError) {
                        FutureUtils.addSuppressedIfDifferent(t, closeError);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Each call returns a new, empty concurrent hash map.
     */
    @Override
    public Object create() {
        return new ConcurrentHashMap<>();
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as is. The return
        // type only lets callers write "throw".
        throw (T) thrown;
    }
}
