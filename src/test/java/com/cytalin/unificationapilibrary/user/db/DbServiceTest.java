/*
 * Checks the login tables in one Robolectric test by writing rows through three db services and
 * reading them back through the same services. Identities go in first, then a user row, then a
 * company row. All three use the application context and the instances that getInstance returns.
 * The user's token check relies on identity i2 as the first block leaves it, so the blocks must
 * run in this order.
 */
package com.cytalin.unificationapilibrary.user.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbIdentityService;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login data as the login screens store it: identities, the user and the user's companies
 * written through the db services into ORMLite and read back the way the app reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class DbServiceTest {

    /**
     * Every identity made here belongs to user "u1", so the per-user queries below count all the
     * rows this helper builds.
     */
    private static DbIdentityEntity identity(String identityId, String enterpriseId, String token) {
        DbIdentityEntity entity = new DbIdentityEntity();
        entity.setIdentityId(identityId);
        entity.setUserId("u1");
        entity.setEnterpriseId(enterpriseId);
        entity.setUserToken(token);
        return entity;
    }

    @Test
    public void storesAndReadsBackLoginRows() {
        Context context = RuntimeEnvironment.getApplication();

        // identities: by id, by user, by user and enterprise, deleted per enterprise
        DbIdentityService identities = DbIdentityService.getInstance(context, DbIdentityEntity.class);
        identities.insert(identity("i1", "e1", "t1"));
        identities.insert(identity("i2", "e2", "t2"));
        // The same identity id "i2" is inserted again. The assertions that follow hold only if
        // insert replaces the row with that id instead of adding one: u1 keeps two rows, and i2
        // carries "t2-new".
        identities.insert(identity("i2", "e2", "t2-new"));
        assertEquals("t2-new", identities.getIdentity("i2").getUserToken());
        // u1 owns i1 and i2, which gives 2.
        assertEquals(2, identities.getIdentityByCurrentLoginUser("u1").size());
        // When the query is narrowed to enterprise e1, only i1 matches.
        assertEquals(1, identities.getIdentityByCurrentLoginUser("u1", "e1").size());
        identities.deleteIdentityByCurrentLoginUser("u1", "e1");
        // Only the e1 row is removed. i2, in enterprise e2, stays for the token check of the user
        // block.
        assertNull(identities.getIdentity("i1"));

        // the user row, and the current identity chosen from the identity type the login sets
        DbUser user = new DbUser();
        user.setUserId("u1");
        user.setUserName("13800000000");
        user.setUserPassword("pwd");
        user.setPersonalToken("pt");
        // With identity type "1", getMyCurrentIdentity answers with the current identity id
        // ("i2"). Type "4" is set further down to get the guest id instead.
        user.setUserIdentityType("1");
        user.setCurrentIdentityId("i2");
        user.setGuestIdentityId("g1");
        DbUserService users = DbUserService.getInstance(context, DbUser.class);
        users.insertUser(user);
        DbUser stored = users.getUser("u1");
        assertEquals("pt", stored.getPersonalToken());
        assertEquals("1", stored.getUserIdentityType());
        assertEquals("i2", stored.getMyCurrentIdentity());
        // The user's token comes from identity i2. That is why it reads "t2-new": i2 was rewritten
        // above and survived the e1 delete.
        assertEquals("t2-new", stored.getToken());
        // The stored user is also found by name and password together.
        assertNotNull(users.getUser("13800000000", "pwd"));
        // This changes only the in-memory object, not the stored row. With type "4" the current
        // identity becomes the guest id g1.
        user.setUserIdentityType("4");
        assertEquals("g1", user.getMyCurrentIdentity());

        // the user's companies, listed and then deleted by user
        DbCompanyService companies = DbCompanyService.getInstance(context, CompanyEntity.class);
        companies.deleteCompanyListByuserId("u1"); // the service is a singleton: rows of earlier tests stay
        CompanyEntity company = new CompanyEntity();
        company.setKeyId("e2u1");
        company.setUserId("u1");
        company.setEnterpriseId("e2");
        companies.insert(company);
        // The second filter is null. Exactly one row is expected because the delete above removed
        // rows left by earlier tests.
        assertEquals(1, companies.getCompanyListByUserId("u1", null).size());
        companies.deleteCompanyListByuserId("u1");
        assertTrue(companies.getCompanyListByUserId("u1", null).isEmpty());
    }
}
