/*
 * Item comparison rules and change payloads for diffing lists of T.
 */
package adapter;

public interface DiffCallback<T> {
    boolean areItemsTheSame(T oldItem, T newItem);
    boolean areContentsTheSame(T oldItem, T newItem);
    Object getChangePayload(T oldItem, int oldItemPos, T newItem, int newItemPos);
}
