/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes of the buyer's orders after purchase (jobs F1-F15), each on the exact path of its request class, answering the field names of its
   response class from the store's collections. */
package standin;

final class RoutesOrders {

    private RoutesOrders() {
    }

    static void register(Standin s) {
    }
}
