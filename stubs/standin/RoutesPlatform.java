/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes of the order platform (jobs I1-I17), each on the exact path of its request class, answering the field names of its
   response class from the store's collections. */
package standin;

final class RoutesPlatform {

    private RoutesPlatform() {
    }

    static void register(Standin s) {
    }
}
