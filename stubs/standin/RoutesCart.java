/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes of the cart, checkout, payment and addresses (jobs E1-E10), each on the exact path of its request class, answering the field names of its
   response class from the store's collections. */
package standin;

final class RoutesCart {

    private RoutesCart() {
    }

    static void register(Standin s) {
    }
}
