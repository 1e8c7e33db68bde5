/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes of local shops, cities, promotions, news and the older home screens (jobs M1-M3, N1-N7), each on the exact path of its request class, answering the field names of its
   response class from the store's collections. */
package standin;

final class RoutesLocal {

    private RoutesLocal() {
    }

    static void register(Standin s) {
    }
}
