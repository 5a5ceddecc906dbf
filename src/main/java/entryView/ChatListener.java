package entryView;

/**
 * Marks the screens that offer the customer-service chat (main, goods detail, group buy).
 */
interface ChatListener {
}
