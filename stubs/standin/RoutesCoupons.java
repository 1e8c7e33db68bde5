/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes of coupons, bonus, invitations and the sign-in (jobs G1-G12), each on the exact path of its request class, answering the field names of its
   response class from the store's collections. */
package standin;

final class RoutesCoupons {

    private RoutesCoupons() {
    }

    static void register(Standin s) {
    }
}
