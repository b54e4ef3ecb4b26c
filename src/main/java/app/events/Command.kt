/*
 * Four stateless singleton commands; a when over them can be exhaustive without an else branch.
 */
package app.events

sealed class Command {
    object Select : Command()
    object Submit : Command()
    object Clear : Command()
    object Dismiss : Command()
}
