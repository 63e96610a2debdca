// Stand-in for Cloud Firestore (no registry here serves it): collections of documents kept in
// memory for the process, with snapshot listeners that receive the documents of their query as
// changes, first all that match, then each one written after. Only what the app calls.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

class FirebaseFirestore private constructor() {
    internal val collections = HashMap<String, LinkedHashMap<String, Map<String, Any?>>>()
    internal val listeners = ArrayList<Pair<Query, EventListener<QuerySnapshot>>>()

    fun collection(path: String) = CollectionReference(this, path)

    /** Writes a document and tells each listener whose query it matches. */
    @Synchronized
    internal fun write(collection: String, id: String, data: Map<String, Any?>) {
        val documents = collections.getOrPut(collection) { LinkedHashMap() }
        val type = if (documents.containsKey(id)) DocumentChange.Type.MODIFIED else DocumentChange.Type.ADDED
        documents[id] = data
        val document = QueryDocumentSnapshot(id, data)
        // Each listener gets a snapshot holding only the written document, whereas Firestore's
        // snapshot lists every document of the query in documents; a write that makes a document
        // stop matching sends nothing here, where Firestore reports it as REMOVED.
        listeners.filter { it.first.path == collection && it.first.matches(data) }
            .forEach { it.second.onEvent(QuerySnapshot(listOf(DocumentChange(type, document))), null) }
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(message: String) : FirebaseException(message)

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Pair<String, Any>> = emptyList()
) {
    fun whereGreaterThan(field: String, value: Any): Query = Query(firestore, path, filters + (field to value))

    @Suppress("UNCHECKED_CAST")
    internal fun matches(data: Map<String, Any?>) = filters.all { (field, value) ->
        val current = data[field] as? Comparable<Any> ?: return@all false
        current > value
    }

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration {
        val entry = this to listener
        val current = synchronized(firestore) {
            firestore.listeners.add(entry)
            firestore.collections[path].orEmpty().filterValues { matches(it) }
                .map { (id, data) -> DocumentChange(DocumentChange.Type.ADDED, QueryDocumentSnapshot(id, data)) }
        }
        // Called on the caller's thread before this method returns; Firestore delivers snapshots
        // asynchronously on the main thread.
        listener.onEvent(QuerySnapshot(current), null)
        return ListenerRegistration { synchronized(firestore) { firestore.listeners.remove(entry) } }
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {
    fun document(id: String) = DocumentReference(firestore, path, id)
}

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    private val collectionPath: String,
    val id: String
) {
    fun collection(path: String) = CollectionReference(firestore, "$collectionPath/$id/$path")

    fun set(data: Map<String, Any?>): Task<Void> {
        firestore.write(collectionPath, id, data)
        return Tasks.forResult(null)
    }
}

class QuerySnapshot internal constructor(val documentChanges: List<DocumentChange>) {
    val documents: List<QueryDocumentSnapshot> get() = documentChanges.map { it.document }
}

class DocumentChange internal constructor(val type: Type, val document: QueryDocumentSnapshot) {
    enum class Type { ADDED, MODIFIED, REMOVED }
}

open class DocumentSnapshot internal constructor(val id: String, val data: Map<String, Any?>?) {
    fun get(field: String): Any? = data?.get(field)
}

class QueryDocumentSnapshot internal constructor(id: String, data: Map<String, Any?>) : DocumentSnapshot(id, data)
