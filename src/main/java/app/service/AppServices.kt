package app.service

import app.model.Item

object AppServices {
    /**
     * The home list's first items: none until the recommend list arrives.
     */
    fun provideTaskSource(): List<Item> = emptyList()
}
