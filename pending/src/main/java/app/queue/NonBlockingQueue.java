/*
 * Multi-producer linked queue on atomic references, with a dummy node always at head. offer swaps
 * a new node into tail with getAndSet, then links the old tail to it; poll reads the head's
 * successor, takes its value and makes that successor the new dummy head. head and tail start on
 * the same empty node, and the queue counts as empty whenever they coincide. poll moves head with
 * a plain lazySet rather than compare-and-set.
 */
package app.queue;

import java.util.concurrent.atomic.AtomicReference;
import collection.Queue;

public final class NonBlockingQueue implements Queue {

	private final AtomicReference tail = new AtomicReference();
	private final AtomicReference head = new AtomicReference();
	
	public NonBlockingQueue() {
		super();
		final Node node = new Node();
		setHead(node);
		swapTail(node);
	}

	public Node getHeadNode() {
		return (Node) head.get();
	}
	
	public Node peekHead() {
		return (Node) head.get();
	}
		
	public Node getTail() {
		return (Node) tail.get();
	}
	
	@Override
	public void clear() {
		// Polls until an element comes back null or head meets tail.
		while (poll() != null && !isEmpty())
			;
	}
	
	public void setHead(
			final Node currentHead) {
		head.lazySet(currentHead);
	}
	
	public Node swapTail(
			final Node currentTail) {
		return (Node) tail.getAndSet(currentTail);
	}
	
    @Override
    public boolean isEmpty() {
    	return peekHead() == getTail();
    }

    @Override
    public boolean offer(
    		final Object element) {
    	if (element == null) {
    		throw new NullPointerException("Null is not a valid element");
    	}
    	
    	final Node node = new Node(element);
    	// getAndSet gives each producer a distinct predecessor, so concurrent offers each link
    	// exactly one node behind it.
    	final Node hold = swapTail(node);
    	hold.setNext(node);
    	
    	return true;
    }
  
    @Override
    public Object poll() {
        final Node head = getHeadNode();
        Node next = head.getNext();
        if (next == null) {
            // No successor and head equal to tail means empty.
            if (head == getTail()) {
                return null;
            }
            // A producer has swapped the tail but not yet linked the node; wait for it
            do {
                next = head.getNext();
            } while (next == null);
        }

        // Cleared because this node becomes the dummy head and must not keep the returned value
        // reachable.
        final Object value = next.takeValue();
        
        setHead(next);
      
        return value;
    }
    
	/**
	 * The node's own AtomicReference value is its next link.
	 */
	public static final class Node extends AtomicReference {
		private Object value;
		
		public Node() {
			super();
		}
		
		public Node(
				final Object value) {
			super();
			setValue(value);
		}

		public Object takeValue() {
			final Object v = getValue();
			setValue(null);
			return v;
		}
		
		public Object getValue() {
			return value;
		}
		
		public Node getNext() {
			return (Node) get();
		}

		public void setNext(
				final Node next) {
			lazySet(next);
		}
		
		public void setValue(
				final Object value) {
			this.value = value;
		}
	}
}
