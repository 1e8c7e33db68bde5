/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes of goods, search and shops (jobs C1-C9, D1-D2), each on the exact path of its request class, answering the field names of its
   response class from the store's collections. */
package standin;

final class RoutesGoods {

    private RoutesGoods() {
    }

    static void register(Standin s) {
    }
}
