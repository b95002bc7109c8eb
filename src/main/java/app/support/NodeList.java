package app.support;

import java.util.Arrays;

/**
 * Singly linked list behind a sentinel head node. When empty, tail is the head itself.
 */
public final class NodeList {

    /** Sentinel node; the first real entry is {@code head.next}. */
    public final Node head = new Node();

    public Node tail = head;

    public final String name;

    public NodeList(String name)
    {
        this.name = name;
    }

    /**
     * Returns the name followed by all entry values in braces.
     *
     * @return the text form of this list
     */
    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder(32);
        sb.append(name);
        sb.append('{');

        String prefix = "";
        // Starts after the sentinel, so the sentinel's value is never printed.
        for (Node roots = head.next; roots != null; roots = roots.next)
        {
            Object node = roots.value;
            sb.append(prefix);
            if (node == null || !node.getClass().isArray())
            {
                sb.append(node);
            } else {
                // Arrays are printed by content; strip the surrounding brackets of the wrapper array.
                String value = Arrays.deepToString(new Object[] {node});
                // Drops the outer pair of brackets. An int array {1, 2} gives "[[1, 2]]", which is
                // printed as "[1, 2]".
                sb.append(value, 1, value.length() - 1);
            }
            prefix = ", ";
        }
        return sb.append('}').toString();
    }

    public static class Node {

        public Object value;

        public Node next;
    }
}
