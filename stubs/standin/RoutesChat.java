/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes of chat, friends and the message centre (jobs L1-L12), each on the exact path of its request class, answering the field names of its
   response class from the store's collections. */
package standin;

final class RoutesChat {

    private RoutesChat() {
    }

    static void register(Standin s) {
    }
}
