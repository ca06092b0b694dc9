package com.elvevan.android.push_lite.repo.push.remote.model

/**
 * One page of the message sync.
 */
data class MessagesResponse(
    val pushMessages: List<PushMessage> = emptyList(),
    val readMessageIds: List<String> = emptyList(),
    val needYetAnotherRequest: Boolean? = null,
    val nextSyncToken: String? = null
)
