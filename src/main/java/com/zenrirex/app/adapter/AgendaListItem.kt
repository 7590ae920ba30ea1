/*
 * The two row kinds for AgendaAdapter: a month label header or one agenda entry.
 */
package com.zenrirex.app.adapter

import com.zenrirex.app.model.AgendaModel

sealed class AgendaListItem {
    data class Header(val monthYear: String) : AgendaListItem()
    data class Item(val agenda: AgendaModel) : AgendaListItem()
}
