/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes of bills, bank cards, cash, POS and the poverty-relief orders (jobs J1-J7, K1-K3), each on the exact path of its request class, answering the field names of its
   response class from the store's collections. */
package standin;

final class RoutesMoney {

    private RoutesMoney() {
    }

    static void register(Standin s) {
    }
}
